/*
 * Bundles a nullable token with nullable Facebook and Google identifiers.
 */
package com.velrilix.atresplayercore.usecase.entity

data class SocialBO(
    val token: String?,
    val facebookId: String?,
    val googleId: String?
)
