/*
 * A Leanback card that inflates a text layout into itself and hands selection state and click
 * handling to that inner text view, so the child is what shows and receives them.
 */
package app.tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.leanback.widget.BaseCardView

import app.databinding.EpgGrouperItemBinding

class GrouperItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding: EpgGrouperItemBinding = EpgGrouperItemBinding.inflate(LayoutInflater.from(context), this)

    fun setText(text: String) {
        binding.text.text = text
    }

    override fun isSelected(): Boolean {
        // Selection is read from the inner text view rather than from the card.
        return binding.text.isSelected
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // Clicks are attached to the text child, not to the card itself.
        binding.text.setOnClickListener(l)
    }

    override fun setSelected(selected: Boolean) {
        // Both the card and its text view are updated so that they stay in step.
        super.setSelected(selected)
        binding.text.isSelected = selected
    }
}
