/*
 * Plain immutable holder for one promotion card; it is not a data class, so equality is by
 * reference.
 */
package app.tv.card

import app.model.ImageList

class PromotionCard constructor(val id: String?, val url: String, val rowPosition: Int, val position: Int, val title: String, val subTitle: String, val backgrounds: ImageList?, val logoUrl: String?, val price: String?, val oldPrice: String?, val isMainChannel: Boolean, val rowTitle: String)
