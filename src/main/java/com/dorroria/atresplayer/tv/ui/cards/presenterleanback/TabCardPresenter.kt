/*
 * Presenter for a row of tab titles. It styles each tab against the position returned by
 * getSelectedPosition and reports focus changes to a CardEventListener. On bind, a tab whose
 * position minus one equals newPosition shows as selected when isSelected is true and as white
 * otherwise. Every other tab is dimmed. A focus change is posted to the view's queue and then sent
 * as an EventTabChangePosition. Gaining focus on a tab other than the current one also schedules
 * its text card and asks for the alert banner.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.tv.card.EventTabChangePosition
import app.tv.card.SelectableItemVO as TabTitleCard
import com.dorroria.atresplayer.tv.ui.cards.cardview.DetailTabView as CustomTabCardView
import app.util.setNextFocusUpForRow

class TabCardPresenter(
    private val presenter: CardEventListener,
    private val isAlertBannerShowed: () -> Boolean,
    private val getSelectedPosition: () -> EventTabChangePosition?
) : Presenter() {

    companion object {
        private fun forwardFocusChange(
            tabPresenter: TabCardPresenter,
            viewHolder: Presenter.ViewHolder,
            gainFocus: Boolean,
            item: TabTitleCard
        ) = tabPresenter.onFocusChanged(viewHolder, gainFocus, item)

        private fun postSelection(
            item: TabTitleCard,
            tabPresenter: TabCardPresenter,
            gainFocus: Boolean
        ) {
            // Subtracting one puts the item position on the same scale as newPosition. For
            // example, position 3 becomes tab index 2.
            val tabPosition = item.position.dec()
            val selectedPosition = tabPresenter.getSelectedPosition()
            // With no recorded selection, index 0 counts as current, so focusing the tab at
            // position 1 triggers nothing extra.
            val selectedIndex = selectedPosition?.newPosition ?: 0

            // Example: the current index is 0 and the tab at position 3 gains focus, so
            // tabPosition is 2. Because 2 ≠ 0, the text card is scheduled and the banner is
            // requested.
            if (gainFocus && (selectedIndex != tabPosition)) {
                tabPresenter.notifyItemSelected(item)
                tabPresenter.presenter.showAlertBanner()
            }

            // Sent on every focus change, including loss of focus, with the current index, this
            // tab's index, the focus flag and the title.
            tabPresenter.presenter.changeEventTab(
                EventTabChangePosition
                    (selectedIndex, tabPosition, gainFocus, item.title)
            )
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        val card = item as TabTitleCard
        val cardView = viewHolder.view as CustomTabCardView

        cardView.apply {
            setTextTitle(card.title)
            // The focus listener captures this holder and item, and the next bind of the view
            // replaces it.
            setListener { gainFocus -> forwardFocusChange(this@TabCardPresenter, viewHolder, gainFocus, item as TabTitleCard) }

            // When getSelectedPosition returns null the comparison is false, so the tab is dimmed.
            if (card.position.dec() == getSelectedPosition()?.newPosition) {
                if (getSelectedPosition()?.isSelected == true) {
                    setDetailTabSelected()

                } else {
                    setTitleWhite()
                }
            } else {
                setTitleDimmed()
            }
        }
        cardView.setNextFocusUpForRow(isAlertBannerShowed(), card.rowPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(
            CustomTabCardView(
                parent.context
            )
        )
    }

    /**
     * Posting defers the selection logic until the view's current focus handling has finished.
     */
    private fun onFocusChanged(viewHolder: Presenter.ViewHolder, gainFocus: Boolean, item: TabTitleCard) {
        (viewHolder.view as CustomTabCardView).post { postSelection(item, this, gainFocus) }
    }

    private fun notifyItemSelected(item: TabTitleCard) {
        this.presenter.scheduleTextCard(item)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}
}
