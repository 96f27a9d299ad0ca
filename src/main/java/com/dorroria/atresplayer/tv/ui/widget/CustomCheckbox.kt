/*
 * Builds a focusable row with a label and a check mark whose look follows two states: this view's
 * own isSelected flag and whether the inner container has focus. Clicks on the container go to
 * ClickTracker and then flip isSelected. Focus changes repaint the container background through
 * setFocusState.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dorroria.atresplayer.tv.R
import app.databinding.CheckboxBinding
import tracking.ClickTracker

class CustomCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: CheckboxBinding

    //init block
    init {
        binding = CheckboxBinding.inflate(LayoutInflater.from(context), this, true)
        binding.container.onFocusChangeListener =
            OnFocusChangeListener { view: View, hasFocus: Boolean -> onFocusChanged(view,hasFocus) }
        binding.container.setOnClickListener { onCheckboxClick(it) }
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        setFocusState(hasFocus)
    }

    private fun onCheckboxClick(view: View) {
        ClickTracker.trackClick(view)
        setSelectedState(!isSelected)
    }

    fun setText(text: String){
        binding.text.text = text
    }

    /**
     * Flips the selection the same way a click does, but without the ClickTracker call.
     */
    fun toggleSelected() {
        setSelectedState(!isSelected)
    }

    /**
     * A focused container shows ic_checkbox_unselected whatever the selection; only without focus
     * does the background tell selected from unselected.
     */
    fun setFocusState(state: Boolean) {
        binding.container.setBackgroundResource(if(state){
            R.drawable.ic_checkbox_unselected
        } else {
            if(isSelected){
                R.drawable.ic_checkbox_selected
            } else {
                R.drawable.ic_checkbox_unselected_no_focus
            }
        })
    }

    /**
     * Unlike setFocusState, this also sets the check mark, using INVISIBLE rather than GONE so the
     * row keeps its layout when unchecked.
     */
    fun setSelectedState(state: Boolean) {
        isSelected = state
        binding.container.background = if (isSelected) {
            binding.check.visibility = VISIBLE
            if(binding.container.isFocused){
                ContextCompat.getDrawable(context,R.drawable.ic_checkbox_unselected)
            } else {
                ContextCompat.getDrawable(context,R.drawable.ic_checkbox_selected)
            }
        } else {
            binding.check.visibility = INVISIBLE
            ContextCompat.getDrawable(context,R.drawable.ic_checkbox_unselected)
        }
    }
}
