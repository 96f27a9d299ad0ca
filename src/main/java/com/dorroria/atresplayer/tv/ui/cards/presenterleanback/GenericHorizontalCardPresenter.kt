/*
 * Binds horizontal cards in a Leanback row to expandable card views. onBindViewHolder sets size,
 * position, expansion and focus targets. It wires a click listener that hands the card and its
 * main image to the listener, and a selection listener that publishes the card's images and
 * zero-based position. bindCardLayout chooses a layout by row type, and for rows that are not
 * mosaic, bindCardContent then fills the view by item type. onUnbindViewHolder clears images and
 * the selection listener, so recycled views keep nothing from their last card.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.model.ItemType2 as ItemType
import app.model.ViewType
import app.tv.card.GenericHorizontalCard
import app.util.formatDate
import app.util.formatStartTime
import app.util.getHourMinutePattern
import app.util.setNextFocusUpForRow
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.cards.cardview.ExpandableCardView as GenericHorizontalCardView
import com.dorroria.atresplayer.tv.util.CardSize
import logging.Logger2
import tracking.ClickTracker

/**
 * presenter receives clicks and selections. isAlertBannerShowed is read on each bind, so the
 * up-focus target follows the banner's state at bind time, not at construction.
 */
class GenericHorizontalCardPresenter(
    private val presenter: GenericHorizontalCardListener,
    private val isAlertBannerShowed: () -> Boolean
) :
    Presenter() {


    override fun onCreateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val expandableCardView = GenericHorizontalCardView(viewGroup.context)
        return ViewHolder(expandableCardView)
    }

    /**
     * Without clearing the selection listener, a reused view would keep publishing the previous
     * card's images and position until it was bound again.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val expandableCardView = viewHolder.view as GenericHorizontalCardView
        expandableCardView.clearImages()
        expandableCardView.setCustomSelectedListener(null)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        // The cast is unchecked: the row adapter must hold only GenericHorizontalCard items, or
        // binding throws ClassCastException.
        val genericHorizontalCard = item as GenericHorizontalCard
        val expandableCardView = viewHolder.view as GenericHorizontalCardView
        Logger2.log("_CARD_ Position = ${genericHorizontalCard.position}" +
                ", title= ${genericHorizontalCard.title}," +
                " type= ${genericHorizontalCard.itemType.name}")

        // The card's own size is set first; bindCardLayout may override it for premiere and image
        // rows.
        expandableCardView.setCardSize(genericHorizontalCard.itemSize)
        expandableCardView.setPosition(genericHorizontalCard.position)
        expandableCardView.hasToExpand = genericHorizontalCard.hasToExpand
        // Down focus always goes to the same view id, whatever the row.
        expandableCardView.setNextFocusDownId(R.id.epg_live__btn__grill)
        expandableCardView.setChannelImage(genericHorizontalCard.channelImageUrl)

        // The click handler captures this bind's item; a reused view gets a new listener when it
        // is bound again.
        expandableCardView.setOnClickListener {
            ClickTracker.trackClick(it)
            presenter.onCardSelected(item as GenericHorizontalCard, expandableCardView.getMainImage())
        }

        bindCardLayout(genericHorizontalCard, expandableCardView)


        // Runs after bindCardLayout, so the expanded binding applies on top of the layout and
        // content already set.
        if (genericHorizontalCard.isForceAlwaysExpanded){
            expandableCardView.bindItem(genericHorizontalCard)
        }

        // When the card gains selection, publish its images and its zero-based position
        expandableCardView.setCustomSelectedListener {
            if (it) {
                presenter.clearImages()
                // Example: a card with position 3 publishes its images and position 2. clearImages
                // runs first, so observers see null before the new list.
                presenter.setImages(genericHorizontalCard.images, genericHorizontalCard.position - 1)
                presenter.setPosition(genericHorizontalCard.position - 1)

            }
        }

        // Uses the banner state and the card's row position to choose where up-focus goes from
        // this card.
        expandableCardView.setNextFocusUpForRow(isAlertBannerShowed(), genericHorizontalCard.rowPosition)

    }

    /**
     * Mosaic rows set only the mosaic layout and the horizontal image and never reach
     * bindCardContent, so no texts, ticket or claim are bound for them. Premiere rows force size M
     * and image rows size S, overriding the itemSize set in onBindViewHolder, before their content
     * is bound.
     */
    private fun bindCardLayout(
        genericHorizontalCard: GenericHorizontalCard,
        expandableCardView: GenericHorizontalCardView
    ) {
        when (genericHorizontalCard.rowType) {
            ViewType.MOSAIC -> {
                expandableCardView.setMosaicCard(
                    rowItemTypeVO = genericHorizontalCard.itemType
                )
                expandableCardView.loadImage(
                    genericHorizontalCard.images?.getHorizontal(),
                    genericHorizontalCard.itemSize
                )
            }
            ViewType.PREMIERE ->{
                expandableCardView.setCardSize(CardSize.M)
                bindCardContent(genericHorizontalCard, expandableCardView)
            }
            ViewType.IMAGE -> {
                expandableCardView.setCardSize(CardSize.S)
                bindCardContent(genericHorizontalCard, expandableCardView)
            }
            else -> {
                bindCardContent(genericHorizontalCard, expandableCardView)
            }
        }
    }

    /**
     * Dispatches on item type. Each branch binds its texts, loads an image at the card's itemSize
     * and sets or hides the ticket. Types not listed only hide the ticket.
     */
    private fun bindCardContent(
        genericHorizontalCard: GenericHorizontalCard,
        expandableCardView: GenericHorizontalCardView
    ) {
        when (genericHorizontalCard.itemType) {
            // Live items use the clean horizontal image and pass an empty description when none is
            // given.
            ItemType.LIVE, ItemType.LIVE_CHANNEL -> {
                expandableCardView.bindLive(
                        startTime = genericHorizontalCard.startTime,
                        endTime = genericHorizontalCard.endTime,
                        title = genericHorizontalCard.title,
                        description = genericHorizontalCard.description ?: "",
                        rowSize = genericHorizontalCard.itemSize
                    )
                expandableCardView.loadImage(genericHorizontalCard.images?.getHorizontalClean(), genericHorizontalCard.itemSize)
                expandableCardView.setTicket(genericHorizontalCard.ticket)
            }


            ItemType.U7D, ItemType.RECORDING -> {
                // With no start time, both the hour banner and the start-time text are null.
                val banner = genericHorizontalCard.startTime?.let { it.formatDate(getHourMinutePattern()) }
                expandableCardView.bindUpcoming(
                    hour = banner,
                    startTime = genericHorizontalCard.startTime?.let {
                        it.formatStartTime(
                            context = expandableCardView.context
                        )
                    },
                    videoTitle = genericHorizontalCard.title
                )
                expandableCardView.loadImage(
                    genericHorizontalCard.images?.getHorizontal(),
                    genericHorizontalCard.itemSize
                )
            }
            // Watching cards bind progress and title and set the ticket before loading the image.
            ItemType.WATCHING -> {
                expandableCardView.bindWatching(genericHorizontalCard.progress, genericHorizontalCard.title)
                expandableCardView.setTicket(genericHorizontalCard.ticket)
                expandableCardView.loadImage(
                    genericHorizontalCard.images?.getHorizontal(),
                    genericHorizontalCard.itemSize
                )
            }
            // Formats and seasons, like editorial aggregators below, bind the same descriptive
            // fields, then the ticket and the claim text.
            ItemType.FORMAT, ItemType.SEASON -> {
                expandableCardView.bindFormat(
                    title = genericHorizontalCard.title,
                    description = genericHorizontalCard.description,
                    size = genericHorizontalCard.itemSize,
                    category = genericHorizontalCard.videoCategory,
                    genre = genericHorizontalCard.videoGenre,
                    ageRating = genericHorizontalCard.ageRating
                )
                expandableCardView.loadImage(
                    genericHorizontalCard.images?.getHorizontal(),
                    genericHorizontalCard.itemSize
                )
                expandableCardView.setTicket(genericHorizontalCard.ticket)
                expandableCardView.setClaimText(genericHorizontalCard.claim)

            }
            ItemType.EDITORIALAGGREGATOR -> {
                expandableCardView.bindEditorialAggregator(
                    title = genericHorizontalCard.title,
                    description = genericHorizontalCard.description,
                    size = genericHorizontalCard.itemSize,
                    category = genericHorizontalCard.videoCategory,
                    genre = genericHorizontalCard.videoGenre,
                    ageRating = genericHorizontalCard.ageRating
                )
                expandableCardView.loadImage(
                    genericHorizontalCard.images?.getHorizontal(),
                    genericHorizontalCard.itemSize
                )
                expandableCardView.setTicket(genericHorizontalCard.ticket)
                expandableCardView.setClaimText(genericHorizontalCard.claim)
            }
            // Continue-watching cards show the progress together with both the format title and
            // the item title.
            ItemType.CONTINUEWATCHING -> {
                expandableCardView.bindContinueWatching(
                    genericHorizontalCard.progress,
                    genericHorizontalCard.formatTitle,
                    genericHorizontalCard.title
                )
                expandableCardView.loadImage(
                    genericHorizontalCard.images?.getHorizontal(),
                    genericHorizontalCard.itemSize
                )
                expandableCardView.setTicket(genericHorizontalCard.ticket)
            }
            ItemType.EPISODE ->{
                expandableCardView.bindEpisode(
                    formatTitle = genericHorizontalCard.formatTitle,
                    title = genericHorizontalCard.title,
                    description = genericHorizontalCard.description,
                    size = genericHorizontalCard.itemSize
                )
                expandableCardView.loadImage(
                    genericHorizontalCard.images?.getHorizontal(),
                    genericHorizontalCard.itemSize
                )
                expandableCardView.setTicket(genericHorizontalCard.ticket)
            }
            // Videos bind the same fields as episodes but always hide the ticket.
            ItemType.VIDEO -> {
                expandableCardView.bindVideo(
                    formatTitle = genericHorizontalCard.formatTitle,
                    title = genericHorizontalCard.title,
                    description = genericHorizontalCard.description,
                    size = genericHorizontalCard.itemSize
                )
                expandableCardView.loadImage(
                    genericHorizontalCard.images?.getHorizontal(),
                    genericHorizontalCard.itemSize
                )
                expandableCardView.hideTicket()
            }

            else ->
                expandableCardView.hideTicket()
        }
    }

}
