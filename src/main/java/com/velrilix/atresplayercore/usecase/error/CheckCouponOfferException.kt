/*
 * An exception for coupon-offer checks that holds an optional description, null at first.
 */
package com.velrilix.atresplayercore.usecase.error

class CheckCouponOfferException : Exception() {
    private var descriptionMessage: String? = null
}
