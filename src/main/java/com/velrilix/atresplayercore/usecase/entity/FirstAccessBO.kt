/*
 * Carries four non-null strings (background image, description, icon and title) with value-based
 * equality.
 */
package com.velrilix.atresplayercore.usecase.entity

data class FirstAccessBO(
    val backgroundImage: String,
    val description: String,
    val icon: String,
    val title: String
)
