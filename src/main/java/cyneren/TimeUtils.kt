package cyneren

import java.util.concurrent.TimeUnit

/**
 * Time arithmetic of the program guide: durations, and the horizontal pixels a span of time takes
 * in the guide, at [widthPerHour] pixels per hour.
 */
object TimeUtils {

    private val HOUR_IN_MILLIS = TimeUnit.HOURS.toMillis(1)

    /**
     * Pixels one hour takes in the guide; the guide sets it from its layout before it lays out
     * programs or the timeline.
     */
    var widthPerHour = 0

    fun durationMillis(startMillis: Long, endMillis: Long): Int = (endMillis - startMillis).toInt()

    /**
     * Width of the span from startMillis to endMillis. Both ends are converted on their own, so
     * adjacent spans add up without rounding gaps.
     */
    fun convertMillisToPixel(startMillis: Long, endMillis: Long): Int =
        convertMillisToPixel(endMillis) - convertMillisToPixel(startMillis)

    private fun convertMillisToPixel(millis: Long): Int = (millis * widthPerHour / HOUR_IN_MILLIS).toInt()
}
