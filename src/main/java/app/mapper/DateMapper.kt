package app.mapper

import org.threeten.bp.LocalDate
import java.util.Date

/**
 * Converts a calendar day into a Date.
 */
interface DateMapper {
    fun map(input: LocalDate): Date
}
