package com.velrilix.atresplayercore.usecase.entity

/**
 *  Entity of profile pin update operation
 *  stores the current pin value and the new pin value
 **/
data class ProfileParentalPinUpdateBO(
    val currentPin: String?,
    val newPin: String?
)
