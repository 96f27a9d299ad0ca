package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The user as /user/v1/me returns it and as the system account stores it. Every field has a
 * default, so UserDataDTO() is the empty user.
 */
data class UserDataDTO(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("hashId") val hashId: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("address") val address: UserAddressDTO? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("statusInfo") val statusInfo: UserStatusInfoDTO? = null,
    @SerializedName("social") val social: UserSocialDTO? = null,
    @SerializedName("marketing") val marketing: MarketingDTO? = null,
    @SerializedName("cookie") val cookie: String? = null
)
