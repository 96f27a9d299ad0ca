/*
 * Small view and fragment helpers: a text-change callback for EditText, guards that run code only
 * while a fragment is attached, a mapping from age-rating codes to string resources, and a
 * LiveData setter that skips equal values.
 */
package app.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.dorroria.atresplayer.tv.R

fun EditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null Editable reaches the callback as the string "null", because toString is
            // called on a nullable receiver.
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}

fun Fragment.withContext(action: (Context) -> Unit) {
    // Checking both isAdded and context keeps requireContext from throwing; if either check fails,
    // the action is skipped silently.
    if (isAdded && context != null) {
        action(requireContext())
    }
}

/**
 * Runs the block with the fragment's context as receiver, only while the fragment is added and
 * has a context; otherwise the block is dropped.
 */
fun Fragment.checkIfFragmentAttached(block: Context.() -> Unit) {
    if (isAdded && context != null) {
        requireContext().block()
    }
}

/**
 * Returns a string resource id, or null for a null or unknown code; TP and ERI share one label.
 */
fun String?.getAgeRatingLabel() = when (this) {
    "TP",
    "ERI" -> R.string.age_calification_tp
    "PLUS_7" -> R.string.age_calification_plus_7
    "PLUS_12" -> R.string.age_calification_plus_12
    "PLUS_16" -> R.string.age_calification_plus_16
    "PLUS_18" -> R.string.age_calification_plus_18
    "SIN" -> R.string.age_calification_plus_without_calification
    else -> null
}

fun <T> MutableLiveData<T>.setIfChanged(newValue: T) {
    // The current value is read at once and compared with equals, while postValue delivers the new
    // value later on the main thread.
    if (this.getValue() != newValue) {
        postValue(newValue)
    }
}
