package com.velrilix.atresplayercore.usecase.entity

/**
 *  Entity of profile pin
 *  store the pin value
 **/
data class ProfileParentalPinBO(
    val pin: String?
)
