/*
 * Describes one offer with its per-configuration prices, linked product and package ids, and
 * fields.
 */
package com.velrilix.atresplayercore.usecase.entity

data class OfferBO(
    val id: String,
    val name: String,
    val title: String,
    val premium: Boolean = false,
    val type: String,
    val trial: Boolean = false,
    val configs: List<OfferConfigBO>,
    val productsIds: List<String>,
    val excludeCountries: Boolean = false,
    val fields: List<FieldBO>,
    val paymentType: String,
    val packageIds: List<String>
)
