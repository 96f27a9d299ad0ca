/*
 * Mutable record of a user's id, subscriptions and optional age rating.
 */
package com.velrilix.atresplayercore.usecase.entity

data class UserInfoBO(
    var id: String,
    var subscriptions: List<SubscriptionBO>,
    var userAgeRating: AgeCalificationBO?
)
