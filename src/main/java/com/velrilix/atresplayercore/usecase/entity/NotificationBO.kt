/*
 * Carries one notification addressed to a user; every field, start date included, is a String.
 */
package com.velrilix.atresplayercore.usecase.entity

data class NotificationBO(
    val user: String,
    val id: String,
    val title: String,
    val text: String,
    val url: String,
    val image: String,
    val startDate: String
)
