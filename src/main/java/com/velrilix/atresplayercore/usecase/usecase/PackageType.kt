/*
 * Enumerates package types, each paired with a fixed string value such as formatId.
 */
package com.velrilix.atresplayercore.usecase.usecase

enum class PackageType(val value: String) {
    PACKAGE_TYPE_FORMAT("formatId"),
    PACKAGE_TYPE_CHANNEL("channelId"),
    PACKAGE_TYPE_PROFILE("profile"),
    PACKAGE_TYPE_CMP_WALL("cmpWall"),
    NONE("")
}
