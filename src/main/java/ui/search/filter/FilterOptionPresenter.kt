/*
 * Leanback presenter that binds FilterOptionItem entries to FilterOptionCardView cards and tracks
 * one selected card across all of them. The first card bound, and later any clicked card, becomes
 * selected and has its url passed to urlFilter. The selected card keeps the closed-focus style
 * while it is unfocused.
 */
package ui.search.filter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tracking.ClickTracker
import com.dorroria.atresplayer.tv.ui.home.menu.util.FilterOptionItem

class FilterOptionPresenter(
    private val urlFilter: (url: String) -> Unit
) : Presenter() {
    /**
     * The selected card, shared by every view holder this presenter binds.
     */
    private var cardView: FilterOptionCardView? = null
    /**
     * Cleared after the first bind, so later binds, including rebinds of recycled holders, never
     * select automatically.
     */
    private var firstBind = true

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(FilterOptionCardView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        val filterOption = item as FilterOptionItem
        val cardView = viewHolder.view as FilterOptionCardView
        cardView.setTitle(filterOption.title)
        // The first bound option starts out selected
        if (firstBind) {
            bindCardView(viewHolder)
            cardView.showFocusClosed()
            urlFilter(filterOption.url)
            firstBind = false
        }

        cardView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                cardView.showFocus()
            } else {
                cardView.hideFocus()
                // Losing focus first resets the style, then restores the closed-focus look if this
                // is the selected card.
                if (cardView == this.cardView) {
                    cardView.showFocusClosed()
                }
            }
        }
        cardView.setOnClickListener { view ->
            ClickTracker.trackClick(view)
            bindCardView(viewHolder)
            urlFilter(filterOption.url)
        }
        cardView.setFocusNavigation(filterOption.title)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        val cardView = viewHolder?.view as FilterOptionCardView
        cardView.setTitle("")
    }

    /**
     * Removes the style from the previous selection before recording the new one.
     */
    private fun bindCardView(viewHolder: Presenter.ViewHolder) {
        cardView?.hideFocus()
        cardView = viewHolder.view as FilterOptionCardView
    }
}
