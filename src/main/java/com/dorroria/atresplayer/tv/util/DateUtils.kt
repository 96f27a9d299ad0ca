/*
 * Converts between date strings, Date objects and epoch-millisecond timestamps using
 * SimpleDateFormat in the Spanish locale, mostly with the Europe/Madrid zone. Each call builds its
 * own formatter, so no formatter is shared between threads. The parse and format helpers catch
 * exceptions and return null or a partial string instead of throwing. The millis helpers are plain
 * subtraction.
 */
package com.dorroria.atresplayer.tv.util

import android.annotation.SuppressLint
import android.text.TextUtils
import app.util.capitalizeFirstChar
import logging.Logger2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils {
    companion object {
        private val spanishLocale = Locale("es", "ES")
        private val madridTimeZone = TimeZone.getTimeZone("Europe/Madrid")

        /**
         * Elapsed milliseconds from endTime to now; the result is positive when endTime lies in
         * the past.
         */
        fun millisSince(endTime: Long): Long {
            return System.currentTimeMillis() - endTime
        }

        fun millisBetween(startTime: Long, endTime: Long): Long {
            return endTime - startTime
        }

        /**
         * Returns null for null input, and also for any parse failure or invalid pattern after
         * printing the stack trace.
         */
        fun parseDate(dateUnformatted: String?, formatPattern: String): Date? {
            var date: Date? = null
            try {
                val inputFormat = SimpleDateFormat(formatPattern, spanishLocale)
                inputFormat.timeZone = madridTimeZone
                date = if (dateUnformatted != null) inputFormat.parse(dateUnformatted) else null
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return date
        }

        @SuppressLint("DefaultLocale")
        fun formatTimestamp(timestamp: Long, formatPattern: String): String {
            // Stays empty if creating or running the formatter throws, so the caller gets an empty
            // string; if only the later split fails, the plain formatted text is returned.
            var dateFormatted = ""
            try {
                val inputFormat = SimpleDateFormat(formatPattern, spanishLocale)
                val myDate = Date(timestamp)
                inputFormat.timeZone = madridTimeZone
                dateFormatted = inputFormat.format(myDate)

                if (!TextUtils.isEmpty(dateFormatted)) {
                    // The weekday pattern and the month of the long pattern go through
                    // capitalizeFirstChar, e.g. parts "5", "marzo" and the year become "5 Marzo"
                    // plus the year; text with fewer than three space-separated parts throws and
                    // lands in the catch.
                    when (formatPattern) {
                        "EEEE" -> return dateFormatted.capitalizeFirstChar()
                        "d" -> return dateFormatted.substring(0)
                        "d MMMM yyyy" -> {
                            val dateSplit = dateFormatted.split(" ")
                            dateFormatted = dateSplit[0] + " " + dateSplit[1].capitalizeFirstChar() + " " + dateSplit[2]
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return dateFormatted
        }

        fun formatNow(formatPattern: String): String? {
            // The current time is formatted in the default zone, parsed back as Madrid time, then
            // formatted again in Madrid time; null comes back only if that round trip fails to
            // parse.
            val parsed = parseDate(SimpleDateFormat(formatPattern, spanishLocale).format(Date()), formatPattern)
            return if (parsed != null) {
                val outputFormat = SimpleDateFormat(formatPattern, spanishLocale)
                outputFormat.timeZone = madridTimeZone
                outputFormat.format(parsed)
            } else {
                null
            }
        }

        /**
         * Parses [input] with [inputFormat] and formats it with [outputFormat].
         * Returns null when [input] is null or cannot be parsed.
         */
        fun reformatDate(input: String?, outputFormat: String, inputFormat: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"): String? {
            if(input != null) {
                try {
                    // Both formatters here keep the default time zone; a failed parse or a bad
                    // pattern is logged and yields null.
                    return SimpleDateFormat(inputFormat, spanishLocale).parse(input)?.let { date ->
                        @SuppressLint("SimpleDateFormat")
                        SimpleDateFormat(outputFormat, spanishLocale).format(date)
                    }
                } catch (ex: Exception) {
                    Logger2.logger.error(ex)
                }
            }

            return null
        }
    }
}
