/*
 * Gathers a user's profile: names, birthday, initials, avatar, contact details, address, status,
 * social and marketing data, plus ids and a cookie.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * Every field is nullable and has no default, so callers must pass all fifteen, and only gender
 * can be reassigned.
 */
data class UserDataBO(val birthday: String?,
                      val firstName: String?,
                      val lastName: String?,
                      val initials: String?,
                      val address: AddressBO?,
                      val statusInfo: StatusInfoBO?,
                      var gender: String?,
                      val id: Int?,
                      val avatar: String?,
                      val email: String?,
                      val username: String?,
                      val cookie: String?,
                      val social: SocialBO?,
                      val hashId: String?,
                      val marketing: MarketingBO?)
