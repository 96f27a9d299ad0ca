package com.velrilix.atresplayercore.usecase.entity

/**
 * A page accurate belonging.
 *
 * Allows interpreting what a page is and which particular sub page it might have inside.
 */
class PageHrefBO(
    val isRedirect: Boolean,
    val pageType: PageTypeBO?,
    val jsonld: String?,
    val href: String,
    val url: String,
    val seasonId: String? = null
)
