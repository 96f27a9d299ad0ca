/*
 * Holds one checkout offer as a value with read-only properties and no behaviour of its own:
 * identity, pricing, promo period, package references, form fields and linked subscription data.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * As a data class, equals, hashCode and copy() cover every constructor property. Only premium and
 * freeValidity default to false, so callers must pass every other property, using null where its
 * type allows.
 */
data class CheckoutOfferBO (
    val id : String,
    val name : String,
    val title : String,
    val premium : Boolean = false,
    val trial : Boolean,
    val type : CheckoutTypeEnum,
    val eventType: OfferEventTypeBO,
    val targetSubscriptionId : String,
    val configs : List<OfferConfigBO>,
    val originalPrice : PriceBO?,
    val incompatibleOffer : IncompatibleOfferBO?,
    val fields : List<FieldBO>,
    val packageFields : List<FieldBO>,
    val image : ImageBO?,
    val couponCode : String,
    val packageIds : List<String>,
    val termsAndConditions : String,
    val description : String,
    val promoPeriodQuantity : Int?,
    val promoPeriodType : String?,
    val paymentType : String,
    val infoUrl : String,
    val applyType : String,
    val freeValidity : Boolean = false,
    val imageId : String,
    val targetSubscriptionUntilDate : Long?,
    val pendingEvent : PendingEventBO?
)
