/*
 * The button's content comes from GenericButtonBinding inflated into itself. The constructor reads
 * android:text from the layout attributes, and every focus change restyles the background and
 * label color through updateStyle. Icons start hidden and appear only once given a drawable; null
 * hides them again. showFollowing and showNotFollowing set the label and start icon together for
 * follow toggles.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.GenericButtonBinding
import com.dorroria.atresplayer.tv.R

/**
 * Focusable button of the app: a label between an optional start and end icon. The background
 * and label color follow focus.
 */
class GenericButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = GenericButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Focus lands on the button itself rather than its children, which is what triggers
        // onFocusChanged.
        isFocusable = true
        isClickable = true
        // Hidden until setIconStart or setIconEnd receives a drawable.
        binding.iconStart.visibility = View.GONE
        binding.iconEnd.visibility = View.GONE
        // The label a layout gives with android:text.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run {
            // Index 0 because the array holds only android.R.attr.text; a layout without text
            // gives null and leaves the label empty.
            setTextBtn(getString(0))
            // The TypedArray must not be read after recycle.
            recycle()
        }
        // Applies the unfocused look at construction, since no focus change has happened yet.
        updateStyle(false)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Runs on both gain and loss, so the look always matches the current focus.
        updateStyle(gainFocus)
    }

    fun setTextBtn(text: String?) {
        binding.textLabel.text = text
    }

    /**
     * Exposes the label for direct changes, but any text color set on it is overwritten at the
     * next focus change.
     */
    fun getTextView() = binding.textLabel

    fun setIconStart(drawableId: Int?) {
        setIcon(binding.iconStart, drawableId)
    }

    fun setIconEnd(drawableId: Int?) {
        setIcon(binding.iconEnd, drawableId)
    }

    /**
     * The follow button of a format: shows that the user already follows it.
     */
    fun showFollowing() {
        setTextBtn(context.getString(R.string.generic_button_following))
        setIconStart(R.drawable.ic_green_check)
    }

    /**
     * The follow button of a format: offers to follow it.
     */
    fun showNotFollowing() {
        setTextBtn(context.getString(R.string.generic_button_follow))
        setIconStart(null)
    }

    private fun setIcon(icon: android.widget.ImageView, drawableId: Int?) {
        // Null clears the image and uses GONE, so the label takes the freed space.
        if (drawableId == null) {
            icon.setImageDrawable(null)
            icon.visibility = View.GONE
        } else {
            icon.setImageResource(drawableId)
            icon.visibility = View.VISIBLE
        }
    }

    private fun updateStyle(focused: Boolean) {
        // Swaps the whole background drawable and label color: black on the focused background,
        // pure white otherwise.
        binding.buttonContainer.background = ContextCompat.getDrawable(
            context,
            if (focused) R.drawable.btn_secondary_background_focused else R.drawable.btn_secondary_background
        )
        binding.textLabel.setTextColor(
            ContextCompat.getColor(context, if (focused) R.color.black else R.color.pure_white)
        )
    }
}
