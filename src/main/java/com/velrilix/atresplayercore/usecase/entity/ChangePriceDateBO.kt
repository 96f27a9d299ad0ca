/*
 * Checks whether the current moment lies strictly between two dd/MM/yyyy date strings, parsing
 * both strings again on every call.
 */
package com.velrilix.atresplayercore.usecase.entity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class ChangePriceDateBO(
    val start: String,
    val end: String
) {
    private fun formatDate(stringDate: String?): Date? {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
        // Null input and parse failures both give null instead of throwing.
        return stringDate?.let { runCatching { dateFormat.parse(it) }.getOrNull() }
    }

    private fun isInInterval(date: Date): Boolean {
        val startDate = formatDate(start)
        val endDate = formatDate(end)
        // Both bounds are exclusive, and any unparseable bound makes the check false.
        return startDate != null && startDate.before(date) && endDate != null && endDate.after(date)
    }

    fun isCurrentTimeInInterval(): Boolean {
        val currentDate = Calendar.getInstance().time
        return isInInterval(currentDate)
    }
}
