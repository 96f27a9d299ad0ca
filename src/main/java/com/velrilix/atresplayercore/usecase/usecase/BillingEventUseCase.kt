/*
 * Declares the contract for reporting billing events: a purchase and a downgrade, whose downgrade
 * SKU may be null, each returning an Observable of String.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Observable

interface BillingEventUseCase {
    fun reportPurchase(
        amazonUserId: String, sku: String, receiptId: String,
        price: String, marketPlace: String, eventType: String): Observable<String>
    fun reportDowngrade(
        sku: String,
        purchaseToken: String,
        eventType: String,
        downgradeSku: String?
    ): Observable<String>
}
