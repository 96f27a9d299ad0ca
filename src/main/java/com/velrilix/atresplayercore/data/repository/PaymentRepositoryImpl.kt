/*
 * Implements PurchaseConfirmationApi by forwarding each store's purchase DTO unchanged to the
 * matching PaymentService call. It returns that call's Observable directly, so any request and any
 * error belong to the subscriber of that stream.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ConfirmPurchaseAmazonDTO
import com.velrilix.atresplayercore.data.entity.ConfirmPurchaseGoogleDTO
import com.velrilix.atresplayercore.data.entity.ConfirmationPurchaseDTO
import io.reactivex.Observable
import javax.inject.Inject

class PaymentRepositoryImpl @Inject constructor(
    private val paymentService: PaymentService
) : PurchaseConfirmationApi {

    override fun confirmGooglePurchase(confirmPurchaseGoogleDTO: ConfirmPurchaseGoogleDTO): Observable<ConfirmationPurchaseDTO> {
        return paymentService.postGooglePurchase(confirmPurchaseGoogleDTO)
    }

    override fun confirmAmazonPurchase(confirmPurchaseAmazonDTO: ConfirmPurchaseAmazonDTO): Observable<ConfirmationPurchaseDTO> {
        return paymentService.postAmazonPurchase(confirmPurchaseAmazonDTO)
    }
}
