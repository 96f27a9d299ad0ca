/*
 * Sign-up data in which every field, including id and satatusInfo, is nullable.
 */
package com.velrilix.atresplayercore.usecase.entity

data class SignUpBO(
    val id: Int?,
    val hasId: String?,
    val gender: String?,
    val birthday: String?,
    val email: String?,
    val satatusInfo: StatusInfoBO?,
    val marketing: MarketingBO?,
)
