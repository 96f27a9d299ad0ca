/*
 * Checkout item with a required id and type; the other fields default to null, and equality is by
 * reference because this is not a data class.
 */
package com.velrilix.atresplayercore.usecase.entity

class CheckoutItemBO(
    val id: String,
    val type: CheckoutTypeEnum,
    val selectedConfigId: String? = null,
    val eventType: EventTypeEnum? = null,
    val targetSubscriptionId: String? = null
)
