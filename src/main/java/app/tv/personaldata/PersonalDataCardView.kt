/*
 * Leanback card that inflates a label/value layout into itself and offers setters that fill the
 * label from a string resource and the value from raw text.
 */
package app.tv.personaldata

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import app.databinding.PersonalDataConfigItemBinding

class PersonalDataCardView @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCardView(context, attrs, defStyleAttr) {

	private val binding: PersonalDataConfigItemBinding =
			PersonalDataConfigItemBinding.inflate(LayoutInflater.from(context), this)

	init {
		// Marks the inflated root with a fixed tag string so it can be found later by tag.
		binding.root.tag = "SUBMENU"
	}

	/**
	 * title is a string resource id, resolved against the view's context.
	 */
	fun setTitle(title: Int) {
		binding.fieldLabel.text = context.getString(title)
	}

	fun setValue(value: String) {
		binding.valueLabel.text = value
	}
}
