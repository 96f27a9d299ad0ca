/*
 * Holds one checkout offer as read from JSON by Gson, with each property bound to the key in its
 * SerializedName annotation and nested DTOs for configs, prices, fields, images and pending
 * events.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson keeps the
 * default for any missing JSON key: null for references, and false for premium, trial and
 * freeValidity. The property incompatibleOffer maps to the JSON key actualIncompatibleOffer, so
 * renaming the annotation value changes which key is read and written.
 */
data class CheckoutOfferDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("premium")
    var premium: Boolean = false,
    @SerializedName("trial")
    var trial: Boolean = false,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("eventType")
    var eventType: String? = null,
    @SerializedName("targetSubscriptionId")
    var targetSubscriptionId: String? = null,
    @SerializedName("configs")
    var configs: List<OfferConfigDTO>? = null,
    @SerializedName("originalPrice")
    var originalPrice: PriceDTO? = null,
    @SerializedName("actualIncompatibleOffer")
    var incompatibleOffer: IncompatibleOfferDTO? = null,
    @SerializedName("fields")
    var fields: List<FieldDTO>? = null,
    @SerializedName("packageFields")
    var packageFields: List<FieldDTO>? = null,
    @SerializedName("image")
    var image: ImageDTO? = null,
    @SerializedName("couponCode")
    var couponCode: String? = null,
    @SerializedName("packageIds")
    var packageIds: List<String>? = null,
    @SerializedName("termsAndConditions")
    var termsAndConditions: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("promoPeriodQuantity")
    var promoPeriodQuantity: Int? = null,
    @SerializedName("promoPeriodType")
    var promoPeriodType: String? = null,
    @SerializedName("paymentType")
    var paymentType: String? = null,
    @SerializedName("infoUrl")
    var infoUrl: String? = null,
    @SerializedName("applyType")
    var applyType: String? = null,
    @SerializedName("freeValidity")
    var freeValidity: Boolean = false,
    @SerializedName("imageId")
    var imageId: String? = null,
    @SerializedName("targetSubscriptionUntilDate")
    var targetSubscriptionUntilDate: Long? = null,
    @SerializedName("pendingEvent")
    var pendingEvent: PendingEventDTO? = null
)
