/*
 * Declares the contract for turning a CheckoutOfferBO into the app's CheckoutOffer model.
 */
package app.mapper

import app.model.CheckoutOffer
import com.velrilix.atresplayercore.usecase.entity.CheckoutOfferBO

interface CheckoutOfferMapper {
    fun toCheckoutOffer(input: CheckoutOfferBO): CheckoutOffer
}
