/*
 * Data class pairing an offer id and url with the row's view type.
 */
package app.tv.card

import app.model.ViewType

data class OffersNavigationVO(
    val url: String,
    val offerId: String,
    val rowType: ViewType,
)
