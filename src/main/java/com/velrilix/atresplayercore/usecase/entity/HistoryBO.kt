/*
 * All fields are non-null; price and packageBO nest PriceBO and HistoryPackageBO values.
 */
package com.velrilix.atresplayercore.usecase.entity

data class HistoryBO(
    val date: Long,
    val itemType: String,
    val label: String,
    val price: PriceBO,
    val packageBO: HistoryPackageBO,
    val paymentType: String
)
