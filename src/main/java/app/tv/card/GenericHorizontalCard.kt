/*
 * Holds the data for one horizontal card, with defaults that let callers leave out the optional
 * fields.
 */
package app.tv.card

import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.util.CardSize
import app.model.ImageList
import app.model.ItemType2
import app.model.PageLayout
import app.model.ViewType

/**
 * Only claim is a var, so it can be reassigned after construction; because it takes part in equals
 * and hashCode, changing it changes the card's equality and hash.
 */
data class GenericHorizontalCard(
	val itemType: ItemType2,
	val itemSize: CardSize,
	val contentId: String,
	val title: String,
	val images: ImageList?,
	val channelImageUrl: String?,
	val programLogoUrl: String?,
	val url: String,
	val ticket: TicketVO?,
	val rowPosition: Int,
	val position: Int,
	val progress: Int? = null,
	val monoChapter: Boolean = false,
	val formatTitle: String? = null,
	val isMain: Boolean? = null,
	val startTime: Long? = null,
	val endTime: Long?,
	val description: String? = null,
	val videoCategory: String?,
	val videoGenre: String?,
	val ageRating: Int?,
	var claim: String?,
	val liveUrl: String,
	val hasStartOver: Boolean,
	val hasToExpand: Boolean,
	val isMainChannel: Boolean,
	val rowTitle: String,
	val isRecommended: Boolean,
	val forceAlwaysExpanded: Boolean = false,
	val rowType: ViewType? = null,
	val aggregatorTypeVO: PageLayout? = null
) {
	/**
	 * Declared in the body, so it stays out of equals, hashCode and copy; it just reads
	 * forceAlwaysExpanded.
	 */
	val isForceAlwaysExpanded: Boolean
		get() = forceAlwaysExpanded
}
