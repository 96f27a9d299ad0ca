package com.velrilix.atresplayercore.usecase.entity

/**
 *  Entity of profile creation request
 *  store the required fields to create a profile
 **/
data class ProfileCreatorBO(
    val name: String?,
    val ageRating: UserPinAgeRating,
    val pin: String? = null,
)
