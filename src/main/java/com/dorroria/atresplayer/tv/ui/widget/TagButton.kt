/*
 * A focusable tag view whose text label is inflated into itself. Its initial text comes from the
 * TagButton attribute. Gaining focus marks it selected and turns the label black. Losing focus
 * turns the label white40.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.TagButtonBinding
import com.dorroria.atresplayer.tv.R

class TagButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = TagButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private var text = ""

    init {
      // Without attributes or that string, the text stays empty.
      attrs?.let {
        context.obtainStyledAttributes(it, R.styleable.TagButton, defStyleAttr, 0).apply {
            text = getString(0) ?: ""
            recycle()
        }
      }
      updateText()
    }

    /**
     * Selection follows focus, so any selector state on the background tracks the focus as well.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        isSelected = gainFocus
        val tagColor = ContextCompat.getColor(context, if (isSelected) R.color.black else R.color.white40)
        binding.tagText.setTextColor(tagColor)
    }

    /**
     * Writes the label directly and leaves the text field alone, so that field only ever holds the
     * XML value.
     */
    fun setTextBtn(text: String?) {
        binding.tagText.text = text
    }

    fun getTextView(): TextView = binding.tagText

    private fun updateText() {
        binding.tagText.text = text
    }
}
