/*
 * Immutable data class for one horizontal card, with value equality and copy generated from every
 * constructor field.
 */
package app.tv.card

import app.model.ImageList
import app.model.ItemType2
import app.model.ViewType
import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.util.CardSize

/**
 * Defaulted and required parameters are mixed after imagesFormat, so callers must always pass
 * isMainChannel, rowTitle, isRecommended, rowType and endTime, including endTime even though it is
 * nullable.
 */
data class GenericHorizontalMutableCard constructor(val itemType: ItemType2, val itemSize: CardSize, val contentId: String, val title: String, val images: ImageList?, val channelImageUrl: String?, val url: String, val ticket: TicketVO?, val rowPosition: Int, val position: Int, val seriesTitle: String? = null, val progress: Int? = null, val monoChapter: Boolean = false, val formatTitle: String? = null, val isMain: Boolean? = null, val startTime: Long? = null, val imagesFormat: ImageList? = null, val isMainChannel: Boolean, val rowTitle: String, val isRecommended: Boolean, val rowType: ViewType, val endTime: Long?, val programLogoUrl: String? = null, val description: String? = null)
