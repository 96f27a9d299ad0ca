/*
 * Presents dates as day cards in a Leanback row. Each bound Date gets a label, its selected state
 * from isDaySelected, and a focus listener that passes the date to changeDay. The label is the
 * "today" string when the date matches currentDate(), otherwise the Spanish weekday name and day
 * number. Unbinding removes that listener.
 */
package ui.epg.day

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.dorroria.atresplayer.tv.R
import app.util.capitalizeFirstChar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DayAdapter(
    private val currentDate: () -> Date?,
    private val isDaySelected: (Date) -> Boolean,
    private val changeDay: ((Date) -> Unit)?
) : Presenter() {

    companion object {
        /**
         * Shared by both date formats, so weekday names come out in Spanish.
         */
        private val spanishLocale = Locale("es", "SPAIN")
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = DayItemView(context)
        return ViewHolder(view)
    }

    /**
     * Binding does nothing unless the view is a DayItemView and the item is a Date.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val dayLabelView = viewHolder?.view as? DayItemView ?: return
        val date = item as? Date ?: return
        val context = dayLabelView.context
        dayLabelView.setText(getDayLabel(context, date))
        dayLabelView.isSelected = isDaySelected(date)
        dayLabelView.bind(changeDay, date)
    }

    /**
     * Clearing the listener keeps a recycled card from reporting its old date when it gains focus.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        val dayLabelView = viewHolder?.view as? DayItemView ?: return
        dayLabelView.bind(null, null)
    }

    private fun getDayLabel(context: Context, date: Date): String {
        val label = if (isSameDay(currentDate(), date)) {
            context.getString(R.string.epg_today_item)
        } else {
            formatDayName(date)
        }
        return label
    }

    /**
     * The two dates are compared as day/month/year strings, so the time of day is ignored: 10:00
     * and 23:30 on the same date both give the same string. A null current date never counts as
     * today.
     */
    private fun isSameDay(currentDate: Date?, date: Date): Boolean {
        return currentDate != null &&
                SimpleDateFormat("dd/MM/yyyy", spanishLocale).run {
                    format(currentDate) == format(date)
                }
    }

    /**
     * "EEEE d" gives the weekday name and day number, such as "lunes 5", which is then passed
     * through capitalizeFirstChar.
     */
    private fun formatDayName(date: Date): String {
        return SimpleDateFormat("EEEE d", spanishLocale).run {
            format(date).capitalizeFirstChar()
        }
    }

}
