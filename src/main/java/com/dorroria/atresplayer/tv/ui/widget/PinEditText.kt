package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/**
 * Field for a numeric PIN. Every edit is reported; the PIN is reported finished when its last
 * digit is typed, or when the user confirms a shorter entry, which is then not a valid PIN.
 */
class PinEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface PinEditInputListener {
        fun onPinInputFinished(pinStatus: Boolean)
        fun onPinInputChanged()
    }

    private var listener: PinEditInputListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                listener?.onPinInputChanged()
                if ((s?.length ?: 0) == PIN_LENGTH) {
                    listener?.onPinInputFinished(isValidPin(s.toString()))
                }
            }
        })
        setOnEditorActionListener { _, actionId, event ->
            val confirmed = actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (confirmed && (text?.length ?: 0) != PIN_LENGTH) {
                listener?.onPinInputFinished(false)
            }
            confirmed
        }
    }

    fun setPinEditInputKey(listener: PinEditInputListener?) {
        this.listener = listener
    }

    private fun isValidPin(pin: String) = pin.length == PIN_LENGTH && pin.all { it.isDigit() }

    companion object {
        private const val PIN_LENGTH = 4
    }
}
