/*
 * Converts a LocalDate to a java.util.Date through a Calendar.
 */
package app.mapper

import org.threeten.bp.LocalDate

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

class DateMapper2 @Inject constructor() : DateMapper {
    override fun map(input: LocalDate): Date {
        val calendar = Calendar.getInstance()
        // Calendar months start at zero, so monthValue 3 becomes 2. The time of day stays the
        // current time.
        calendar.set(input.year, input.monthValue - 1, input.dayOfMonth)
        return calendar.time
    }
}
