/*
 * Immutable price value holding a Long amount, its currency and a decimal-places count.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PriceBO
	(
	val amount: Long,
	val currency: String,
	val decimalPlaces: Int
)
