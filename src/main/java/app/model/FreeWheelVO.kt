/*
 * Holds settings for one id: the roll flags, preroll duration, cue points, tags and site section.
 * Three fields can be reassigned.
 */
package app.model

data class FreeWheelVO(
    val id: String,
    val live: Boolean,
    val prerolls: Boolean,
    val midrolls: Boolean,
    val postrolls: Boolean,
    val prerollsDuration: Int,
    var cuepoints: List<Long>,
    var tags: HashMap<String, String>,
    var advertisingId: AdvertisingId,
    val siteSection: String
)
