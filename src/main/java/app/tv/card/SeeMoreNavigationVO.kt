/*
 * Immutable pair of a target URL and the ViewType of its row.
 */
package app.tv.card

import app.model.ViewType

data class SeeMoreNavigationVO(val url: String, val rowType: ViewType)
