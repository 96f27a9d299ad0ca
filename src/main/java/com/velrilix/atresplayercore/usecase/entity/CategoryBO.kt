/*
 * Pairs a link with a title, and is non-premium unless set otherwise.
 */
package com.velrilix.atresplayercore.usecase.entity

data class CategoryBO(
    val link: LinkBO,
    val title: String,
    val isPremium: Boolean = false
)
