/*
 * Shows one day card for the programme guide. It inflates its layout into itself and mirrors
 * selection onto the inner container and background. When bound with a callback, it reports its
 * day and switches the label font each time focus changes.
 */
package ui.epg.day

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.R
import app.databinding.EpgDayItemBinding
import java.util.Date

class DayItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding: EpgDayItemBinding

    init {
        binding = EpgDayItemBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setText(text: String) {
        binding.dayLabel.text = text
    }

    /**
     * Selection is read from the inner container, which is the state that setSelected writes.
     */
    override fun isSelected(): Boolean {
        return binding.dayContainer.isSelected
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.dayContainer.isSelected = selected
        // INVISIBLE rather than GONE keeps the card's layout size the same when selection changes.
        binding.dayBackground.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    // --- Poner el font de bold y cambiar el dia seleccionado

    fun bind(changeDay: ((Date) -> Unit)?, date: Date?) {
        val container = binding.dayContainer
        // A null callback yields a null listener, which removes any earlier one;
        // onUnbindViewHolder relies on this.
        val focusListener: View.OnFocusChangeListener? = changeDay?.let {
            View.OnFocusChangeListener { _, hasFocus ->
                if (date != null) {
                    // This runs on every focus change, on losing focus as well as gaining it.
                    changeDay.invoke(date)
                }
                // The label is bold while focused and medium otherwise.
                val font = if (hasFocus) {
                    R.font.poppins_bold
                } else {
                    R.font.poppins_medium
                }
                val typeface = ResourcesCompat.getFont(container.context, font)
                binding.dayLabel.typeface = typeface
            }
        }
        container.onFocusChangeListener = focusListener
    }
}
