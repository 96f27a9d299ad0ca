/*
 * Callbacks GenericModal fires for its buttons and back key; only onConfirm is required.
 */
package com.dorroria.atresplayer.tv.ui.genericmodal

interface GenericModalListener {
    fun onConfirm()
    fun onCancel() {}
    fun onDismiss() {}
}
