/*
 * Lists image crop variants, each mapped to a width-by-height file name that is used as the last
 * segment of an image URL.
 */
package app.util

/**
 * The value is matched as a URL suffix by isCropped and written as the final path segment by
 * cropUrl, e.g. CROP_SQUARE_M gives .../480x480.jpg.
 */
enum class CropType(val value: String) {
    CROP_HORIZONTAL_S("386x217.jpg"),
    CROP_HORIZONTAL_M("480x270.jpg"),
    CROP_HORIZONTAL_L("640x360.jpg"),
    CROP_HORIZONTAL_XL("1280x720.jpg"),
    CROP_HORIZONTAL_XXL("1920x1080.jpg"),
    CROP_VERTICAL_S("265x466.jpg"),
    CROP_VERTICAL_M("360x640.jpg"),
    CROP_VERTICAL_L("720x1280.jpg"),
    CROP_SQUARE_S("170x170.jpg"),
    CROP_SQUARE_M("480x480.jpg"),
    CROP_SQUARE_L("800x800.jpg"),
    CROP_4_3("480x360.jpg"),
    CROP_4_3_MEDIUM("640x480.jpg"),
    CROP_4_3_LARGE("720x540.jpg"),
    CROP_3_4_MEDIUM("720x960.jpg"),
    CROP_3_4_LARGE("1200x1600.jpg"),
    CROP_16_9_SMALL("295x166.jpg"),
    CROP_16_5_MEDIUM("720x225.jpg"),
    CROP_HORIZONTAL_BIG("1366x300.jpg"),
    CROP_LANDSCAPE_LARGE("1660x364.jpg"),
    CROP_OBLONG("1750x750.jpg"),
    CROP_OBLONG2("1920x960.jpg"),
    CROP_GRILL("600x100.jpg")

}
