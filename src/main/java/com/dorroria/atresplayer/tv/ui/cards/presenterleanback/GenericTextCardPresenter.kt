/*
 * Binds a GenericHorizontalBaseCard into a RowCardView whose content depends on the row type fixed
 * at construction. Category, season and tag rows show the title. Channel rows show a channel image
 * when one exists. Title-tab rows also store the item and a position on the view. Every row type
 * gets a click handler that forwards the card to the listener, and every row type gets up-focus
 * handling.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.model.ViewType
import app.tv.card.GenericHorizontalBaseCard
import app.util.setNextFocusUpForRow
import com.dorroria.atresplayer.tv.ui.cards.cardview.RowCardView as GenericTextCardView

class GenericTextCardPresenter(
    private val presenter: GenericTextCardListener,
    private val rowType: ViewType,
    private val isAlertBannerShowed: () -> Boolean
) : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val itemTextCard = item as GenericHorizontalBaseCard
        val rowCardView = viewHolder.view as GenericTextCardView

        when (rowType) {
            ViewType.CATEGORY, ViewType.SEASON, ViewType.TAGS -> {
                rowCardView.setTextTitle(itemTextCard.title)
            }

            ViewType.CHANNELS -> {
                // A channel with a channelImageUrl shows the image; when the URL is null, the card
                // shows the title text instead.
                itemTextCard.channelImageUrl?.let {
                    rowCardView.setChannelImage(it)
                }?: run {
                    rowCardView.setTextTitle(itemTextCard.title)
                }
            }

            ViewType.TITLE_TAB -> {
                rowCardView.item = itemTextCard
                rowCardView.setTextTitle(itemTextCard.title)
                // The stored position is one less than the card's position, so position 1 becomes
                // 0.
                rowCardView.itemPosition = itemTextCard.position - 1
            }

            else -> {

            }
        }

        rowCardView.setOnClickListener {
            presenter.onTextCardSelected(itemTextCard)
        }

        rowCardView.setNextFocusUpForRow(isAlertBannerShowed(), itemTextCard.rowPosition)
    }

    /**
     * The view receives the row type and the listener, so it can branch and report on its own.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(GenericTextCardView(parent.context, rowType, presenter))

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as GenericTextCardView).clearChannelImage()
    }
}
