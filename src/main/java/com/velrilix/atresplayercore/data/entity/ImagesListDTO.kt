/*
 * Holds the image variants a JSON payload may carry, and Gson matches each upper-case key to its
 * property through @SerializedName.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every variant is nullable, so a key missing from the JSON leaves that property null instead of
 * failing the parse, and callers must null-check each one.
 */
data class ImagesListDTO(
    @SerializedName("CHARACTER") val character: ImageItemDTO?,
    @SerializedName("HORIZONTAL") val horizontal: ImageItemDTO?,
    @SerializedName("HORIZONTAL_CLEAN") val horizontalClean: ImageItemDTO?,
    @SerializedName("HORIZONTAL_CLEAN_ALTERNATE") val horizontalCleanAlternate: ImageItemDTO?,
    @SerializedName("HORIZONTAL_CLEAN_LEFT_MARGIN") val horizontalCleanLeftMargin: ImageItemDTO?,
    @SerializedName("HORIZONTAL_CLEAN_LEFT_MARGIN_ALTERNATE") val horizontalCleanLeftMarginAlternate: ImageItemDTO?,
    @SerializedName("VERTICAL") val vertical: ImageItemDTO?,
    @SerializedName("VERTICAL_CLEAN") val verticalClean: ImageItemDTO?,
    @SerializedName("VERTICAL_CLEAN_ALTERNATE") val verticalCleanAlternate: ImageItemDTO?
)
