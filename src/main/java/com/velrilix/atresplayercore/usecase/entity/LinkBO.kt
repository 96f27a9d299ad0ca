/*
 * Describes a link by non-null href and url plus a required page type.
 */
package com.velrilix.atresplayercore.usecase.entity

data class LinkBO(
    val href: String,
    val pageType: PageTypeBO,
    val url: String,
)
