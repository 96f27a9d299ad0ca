/*
 * Presents highlight cards in a leanback row: each bind resets the HighlightCardView, fills it
 * according to the item's type, and wires its buttons and ad banner to the ImageCardListener.
 * Clicks ask the listener to open the item, with or without playback. Focus changes report images
 * and a position to the listener, and are posted so they run after the current focus event. The
 * reported position comes from item.position, the ad position supplier and positionOffset, which
 * starts at 1 and becomes 2 once onIndexSelected is called.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.ViewGroup
import android.webkit.WebView
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardviewRowGenericHighlightBinding
import app.tv.card.GenericHighlightCard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.cards.cardview.HighlightCardView
import com.dorroria.atresplayer.tv.ui.widget.GenericButton
import com.dorroria.atresplayer.tv.util.DateUtils
import logging.Logger2
import app.model.ItemType2
import tracking.ClickTracker

/**
 * adPosition and isAlertBannerShowed are functions, so each bind or focus change reads their
 * current value rather than one fixed at construction.
 */
class GenericHighlightCardPresenter(
    private val presenter: ImageCardListener,
    private val adPosition: () -> Int,
    private val isAlertBannerShowed: () -> Boolean
) : Presenter(), IndexListener {

    /**
     * Subtracted from item.position when reporting focus; onIndexSelected sets it to 2 and nothing
     * here sets it back.
     */
    private var positionOffset: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = HighlightCardView(this, parent.context)
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The cast is unchecked, so binding any other item type throws ClassCastException.
        item as GenericHighlightCard
        val cardView = viewHolder.view as HighlightCardView

        // The view is reset before binding because the row reuses card views across items; the
        // branches in bindCard then show only what each type needs.
        cardView.hideAllViews()
        cardView.setMainImage(item.images)

        bindCard(item, cardView)
        // The alert banner flag is read at bind time, and rowPosition picks the up-focus target.
        cardView.setFocusUp(isAlertBannerShowed(), item.rowPosition)
    }

    private fun bindCard(item: GenericHighlightCard, cardView: HighlightCardView) {
        // The web view is hidden first, so only the ADS branch shows it.
        cardView.hideWebView()
        when (item.itemType) {
            ItemType2.EPISODE -> {
                cardView.setImageAndTitle(item.logoUrl, item.formatTitle)
                cardView.setChapter(item.title)
                cardView.setTicket(item.ticket)
                // Only episodes can suppress the claim; VIDEO and RECORDING always set it.
                if (!item.hideClaimHighlight) {
                    cardView.setClaim(item.claim)
                }
                cardView.setDescription(item.description)
                cardView.showPrimaryButton(cardView.context.getString(R.string.formatdetail_actionstartwatching))
            }
            ItemType2.VIDEO, ItemType2.RECORDING -> {
                cardView.setImageAndTitle(item.logoUrl, item.formatTitle)
                cardView.setChapter(item.title)
                cardView.setTicket(item.ticket)
                cardView.setClaim(item.claim)
                cardView.setDescription(item.description)
                cardView.showPrimaryButton(cardView.context.getString(R.string.formatdetail_actionstartwatching))
            }
            ItemType2.LIVE -> {
                cardView.setImageAndTitle(item.logoUrl, item.title)
                cardView.showAlternateBanner()
                cardView.setLiveChannelImage(item.channelImageUrl)
                cardView.setDescription(item.description)

                val startTime = item.startTime
                val endTime = item.endTime
                // Progress needs both times; if either is null, no progress is set. Elapsed time
                // runs from startTime to now.
                if (startTime != null && endTime != null) {
                    cardView.setProgress(
                        DateUtils.millisSince(startTime),
                        startTime,
                        endTime
                    )
                }

                cardView.showPrimaryButton(cardView.context.getString(R.string.btn_live_continue))

                val hasStarOver = item.hasStarOver
                // hasStarOver is nullable and null counts as false, so the start-over button
                // appears only for an explicit true.
                if (hasStarOver == true){
                    cardView.showSecondaryButton(cardView.context.getString(R.string.btn_live_startover))
                }
            }
            ItemType2.FORMAT, ItemType2.SEASON, ItemType2.EDITORIALAGGREGATOR -> {
                cardView.setImageAndTitle(item.logoUrl, item.title)
                cardView.setClaim(item.claim)
                cardView.setTicket(item.ticket)
                cardView.setDescription(item.description)
                cardView.showPrimaryButton(cardView.context.getString(R.string.formatdetail_actions_more_content))
            }
            ItemType2.ADS -> {
                // A null body becomes an empty string. Only the exact lowercase doctype text is
                // removed, because replace is case-sensitive. The view gets a zero-based index, so
                // position 3 is passed as 2.
                val adsWebBody = (item.adsWebBody ?: "").replace("<!doctype html>", "")
                cardView.showAdWebView(item.adsViewUrl, adsWebBody, item.position - 1)
            }
            else -> {}
        }

        // Listeners are set on every bind, replacing those of the previous item, so each closure
        // refers to the current item and view. The primary button opens the item with playback and
        // the secondary button without it.
        cardView.binding.primaryButton.setOnClickListener {
            ClickTracker.trackClick(it)
            presenter.showImageCardWithPlay(item, cardView.getMainImage())
        }

        cardView.binding.secondaryButton.setOnClickListener {
            ClickTracker.trackClick(it)
            presenter.showImageCard(item, cardView.getMainImage())
        }

        // Posting defers the work until after the current focus callback; selection state and
        // image reporting then follow each gain and loss of focus.
        cardView.binding.primaryButton.setOnFocusChangeListener { _, hasFocus ->
            cardView.post {
                cardView.setCardSelected(hasFocus)
                onCardFocusChanged(item, hasFocus)
            }
        }

        cardView.binding.secondaryButton.setOnFocusChangeListener { _, hasFocus ->
            cardView.post {
                cardView.setCardSelected(hasFocus)
                onCardFocusChanged(item, hasFocus)
            }
        }

        // The ad banner reports its position on both gain and loss of focus. It pushes the ad URL
        // only when it gains focus and the URL is not null.
        cardView.binding.categoryBanner.setOnFocusChangeListener { _, hasFocus ->
            cardView.post {
                cardView.setCardSelected(hasFocus)
                reportPosition(item)
                if (hasFocus) {
                    item.adsViewUrl?.let {
                        presenter.setImageUrl(it)
                    }
                }
            }

        }

    }

    /**
     * On unbind the view's images are reloaded.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as HighlightCardView).reloadImages()
    }

    /**
     * Applies positionOffset without the ad-position check, so position 4 with offset 1 reports 3.
     */
    private fun reportPosition(item: GenericHighlightCard) {
        // Informa solo la posición, sin imágenes
        this.presenter.setImages(null, item.position - this.positionOffset)
    }

    /**
     * On gain, items at or before the ad position report position - 1, and later items report
     * position - positionOffset. With adPosition 3 and offset 2, position 2 gives 1 and position 5
     * gives 3. On loss, the images are cleared unless the position is NO_POSITION.
     */
    private fun onCardFocusChanged(item: GenericHighlightCard, hasFocus: Boolean) {
        if (hasFocus) {
            val positionImage = if(item.position <= this.adPosition()){
                item.position  - 1
            }else {
                item.position - this.positionOffset
            }
            Logger2.debugLogger.log("ADSURL RealPosition -> $positionImage")
            this.presenter.setImages(item.images, positionImage)
        } else if (item.position != RecyclerView.NO_POSITION) {
            presenter.setImages(null, null)
        }
    }

    /**
     * Later focus reports use an offset of 2, and the index is forwarded to the listener.
     */
    override fun onIndexSelected(index: Int) {
        positionOffset = 2
        this.presenter.setPosition(index)
    }

    companion object

}

// The binding names the card's two buttons and its ad banner by their ids.
private val CardviewRowGenericHighlightBinding.primaryButton: GenericButton
    get() = btnSeeNow

private val CardviewRowGenericHighlightBinding.secondaryButton: GenericButton
    get() = btnStarover

private val CardviewRowGenericHighlightBinding.categoryBanner: WebView
    get() = wvAdsContainer
