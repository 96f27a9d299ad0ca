/*
 * Immutable data class for one vertical card, with its size held as CardSizePx and many optional
 * descriptive fields.
 */
package app.tv.card

import app.model.ImageList
import app.model.ItemType2
import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.util.CardSizePx

data class GenericVerticalCard constructor(val itemType: ItemType2, val itemSize: CardSizePx, val contentId: String, val url: String, val images: ImageList?, val title: String, val formatTitle: String, val channelImageUrl: String?, val ticket: TicketVO?, val rowPosition: Int, val position: Int, val startTime: Long? = null, val description: String? = null, val videoCategory: String?, val videoGenre: String?, val ageRating: Int?, val claim: String?, val isMainChannel: Boolean, val rowTitle: String, val isRecommended: Boolean, val forceAlwaysExpanded: Boolean = false) {
    /**
     * Read-only alias for forceAlwaysExpanded, which is false when the constructor is called
     * without that argument.
     */
    val isForceAlwaysExpanded: Boolean
        get() = forceAlwaysExpanded
}
