/*
 * Formats epoch-millisecond timestamps for display with a Spanish locale. formatDate is the main
 * path and pins output to the Madrid time zone, with extra handling for the weekday and day
 * patterns. formatStartTime joins those two outputs through a string resource, and the now-based
 * helpers pass the current clock into formatDate.
 */
package app.util

import android.content.Context
import com.dorroria.atresplayer.tv.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val LOCALE = Locale("es", "SPAIN")
private val TIME_ZONE = TimeZone.getTimeZone("Europe/Madrid")
private const val TIME_FORMAT = "HH:mm:ss"
private const val DATE_FORMAT = "dd/MM/yyyy"
private const val HOUR_MINUTE_FORMAT = "HH:mm"
private const val WEEKDAY_FORMAT = "EEEE"
private const val DAY_FORMAT = "dd"
private const val ISO_DATE_FORMAT = "yyyy-MM-dd"
private const val YEAR_FORMAT = "yyyy"

fun Long.formatDate(formatPattern: String): String {
    // Any Throwable, including one from an invalid pattern, is caught and turned into an empty
    // string.
    return try {
        val format = SimpleDateFormat(formatPattern, LOCALE)
        val dateMillis = Date(this)

        format.timeZone = TIME_ZONE
        var formattedDate = format.format(dateMillis)
        if (formattedDate.isNotEmpty()) {
            //To set the first character of weekdays format in uppercase
            if (formatPattern == WEEKDAY_FORMAT)
                formattedDate = formattedDate.capitalizeFirstChar()
            else
            //To delete first character of days format when contains '0'
                if (formatPattern == DAY_FORMAT && (formattedDate.length > 1) && (formattedDate[0] == '0'))
                    formattedDate = formattedDate.substring(1)
        }
        formattedDate
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        ""
    }
}

/**
 * Unlike formatDate, this uses the device's default time zone, and it returns null for a null
 * receiver.
 */
fun Long?.formatDateMillis() = this?.let { millis ->
    SimpleDateFormat(DATE_FORMAT, LOCALE).let {
        val c = Calendar.getInstance()
        c.timeInMillis = millis
        it.format(c.time)
    }
}

fun Long?.formatStartTime(context: Context) = this?.let {
    String.format(context.getString(R.string.item_u7d_starttime_date_format), it.formatDate(WEEKDAY_FORMAT), it.formatDate(DAY_FORMAT))
}

/**
 * Whole days elapsed, truncated toward zero: 36 hours ago gives "1", and 12 hours in the future
 * gives "0".
 */
fun Long.daysSince(): String = ((System.currentTimeMillis() - this) / (1000 * 60 * 60 * 24)).toInt().toString()

fun getHourMinutePattern() = HOUR_MINUTE_FORMAT

fun getCurrentTimeMillis() = System.currentTimeMillis()

fun formatNow(formatPattern: String) = getCurrentTimeMillis().formatDate(formatPattern)

fun formatNowTime() = formatNow(TIME_FORMAT)

fun getUnixTimeSeconds(): String = (System.currentTimeMillis() / 1000).toString()
