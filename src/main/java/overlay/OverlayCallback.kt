/*
 * Contract for an overlay: it is given its action and close button views, and can be dismissed.
 */
package overlay

import android.view.View

interface OverlayCallback {
    fun setButtons(actionButton: View, closeButton: View)
    fun dismiss()
}
