package app.util

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import logging.Logger2
import app.model.ErrorData
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity

/**
 * Any exception is logged and swallowed, so callers never see a failure from here.
 */
fun Activity.hideKeyboard() {
    try {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(this)
        }
        // A fresh unattached view is used only for its window token when nothing has focus.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    } catch (e: Exception) {
        Logger2.debugLogger.error(e)
    }

}

fun Activity.showError(error: ErrorData) {
    ErrorActivity.show(this, error)
}

fun Activity.showFatalError(error: ErrorData) {
    ErrorActivity.showFatal(this, error)
}
