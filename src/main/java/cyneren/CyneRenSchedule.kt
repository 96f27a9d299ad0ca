/*
 * Holds one guide entry's span in epoch milliseconds. It is built either from Instants with a
 * program or from bare times as a gap filler, and on-air status reads the separate original times
 * rather than the current start and end.
 */
package cyneren

import cyneren.TimeUtils
import org.threeten.bp.Instant

/**
 * A scheduled entry of a channel in the program guide, running between a start and an end time.
 * An entry without a program fills a gap in the schedule.
 */
data class CyneRenSchedule<T>(
        val id: Long,
        val startsAtMillis: Long,
        val endsAtMillis: Long,
        val originalTimes: OriginalTimes,
        val isClickable: Boolean,
        val displayTitle: String?,
        val scheduleItemBackground: String?,
        val program: T?) {

    /**
     * Computed once per instance from the start and end fields, so a copy with other times
     * recomputes it.
     */
    val durationMillis: Int = TimeUtils.durationMillis(startsAtMillis, endsAtMillis)
    val programMissing = program == null

    val isOnAir: Boolean
        get() {
            val now = System.currentTimeMillis()
            val startTime = originalTimes.startsAtMillis
            val endTime = originalTimes.endsAtMillis
            // Both ends are inclusive and the check runs against the system clock on every read,
            // so an entry ending exactly now still counts as on air.
            return now in startTime..endTime
        }
    companion object {

        fun <T> createFromTimes(from: Long, to: Long): CyneRenSchedule<T> {
            // Id -1, not clickable, no title, background or program, so programMissing is true.
            return CyneRenSchedule(-1L, from, to, OriginalTimes(from, to), false, null, null, null)
        }

        fun <T> create(id: Long, startsAt: Instant, endsAt: Instant, isClickable: Boolean, displayTitle: String?, scheduleItemBackground: String?, program: T?): CyneRenSchedule<T> {

            return CyneRenSchedule(id, startsAt.toEpochMilli(), endsAt.toEpochMilli(), OriginalTimes(startsAt.toEpochMilli(), endsAt.toEpochMilli()), isClickable, displayTitle, scheduleItemBackground, program)
        }
    }

    data class OriginalTimes(val startsAtMillis: Long, val endsAtMillis: Long)
}
