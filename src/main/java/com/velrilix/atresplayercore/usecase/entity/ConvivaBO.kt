/*
 * Bundles Conviva metadata maps; assertName, videoDuration and isLive are nullable strings, not
 * typed values.
 */
package com.velrilix.atresplayercore.usecase.entity

data class ConvivaBO (
    val customMetadata: HashMap<String, Any>,
    val assertName: String?,
    val videoDuration: String?,
    val isLive: String?,
    val customAdvMetadata: HashMap<String, Any>?
)
