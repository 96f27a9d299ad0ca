/*
 * Offer screen data contract: loadOffer drives the offer-and-QR-text pair and the error LiveData
 * that the fragment observes.
 */
package com.dorroria.atresplayer.tv.ui.detail.offer

import androidx.lifecycle.LiveData
import app.model.CheckoutOffer
import app.model.ErrorData

interface OfferDetailViewModel {

    fun getOfferStuff(): LiveData<Pair<CheckoutOffer, String>>

    fun getError(): LiveData<ErrorData>

    fun loadOffer(typeOfEntryPoint: String, offerId: String)
}
