/*
 * Builds a labelled filter button; setStyle switches its background drawable and label colour
 * together according to a FocusState value. It starts in the NO_FOCUS look, and setTitle only
 * changes the label text.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dorroria.atresplayer.tv.R
import app.databinding.WidgetFilterButtonBinding

class FilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetFilterButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Applied at construction, so the background and text colour from the inflated layout are
        // replaced from the start.
        setStyle(FocusState.NO_FOCUS)
    }

    /**
     * Each handled state pairs a background with a text colour: FOCUS uses black text, NO_FOCUS
     * the btn_end_gradiant colour, and FOCUS_CLOSED pure white. Any other FocusState value leaves
     * the current look unchanged.
     */
    fun setStyle(style: FocusState) {
        when (style) {
            FocusState.FOCUS -> {
                binding.filterBtnContent.background = ContextCompat.getDrawable(context,R.drawable.btn_secondary_background_focused)
                binding.filterBtnLabelText.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
            FocusState.NO_FOCUS -> {
                binding.filterBtnContent.background = ContextCompat.getDrawable(context,R.drawable.btn_secondary_background_disable)
                binding.filterBtnLabelText.setTextColor(ContextCompat.getColor(context, R.color.btn_end_gradiant))
            }
            FocusState.FOCUS_CLOSED -> {
                binding.filterBtnContent.background = ContextCompat.getDrawable(context,R.drawable.btn_secondary_background)
                binding.filterBtnLabelText.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
            }
            else -> {}
        }
    }

    fun setTitle(title: String) {
        binding.filterBtnLabelText.text = title
    }
}
