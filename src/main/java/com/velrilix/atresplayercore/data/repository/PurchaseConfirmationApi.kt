/*
 * Contract for confirming a store purchase with the backend; each store has its own method, which
 * takes that store's confirmation data and emits a ConfirmationPurchaseDTO.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ConfirmPurchaseAmazonDTO
import com.velrilix.atresplayercore.data.entity.ConfirmPurchaseGoogleDTO
import com.velrilix.atresplayercore.data.entity.ConfirmationPurchaseDTO
import io.reactivex.Observable

interface PurchaseConfirmationApi {

    fun confirmGooglePurchase(confirmPurchaseGoogleDTO: ConfirmPurchaseGoogleDTO): Observable<ConfirmationPurchaseDTO>

    fun confirmAmazonPurchase(confirmPurchaseAmazonDTO: ConfirmPurchaseAmazonDTO): Observable<ConfirmationPurchaseDTO>
}
