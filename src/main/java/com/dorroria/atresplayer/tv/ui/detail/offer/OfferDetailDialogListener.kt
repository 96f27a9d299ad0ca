/*
 * Modal listener for the offer terms dialog. Only cancel does anything, by dismissing the wrapped
 * GenericModal, while confirm and dismiss are ignored.
 */
package com.dorroria.atresplayer.tv.ui.detail.offer

import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModal
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalListener

class OfferDetailDialogListener(private val genericModal: GenericModal) : GenericModalListener {

    override fun onConfirm() {
        //DO NOTHING
    }

    override fun onCancel() {
        genericModal.dismiss()
    }

    override fun onDismiss() {
        //DO NOTHING
    }
}
