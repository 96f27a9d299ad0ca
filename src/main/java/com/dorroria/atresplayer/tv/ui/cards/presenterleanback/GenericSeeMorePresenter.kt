/*
 * Binds a BaseNavigationVO into a see-more card view that is sized from the item. Clicks are
 * forwarded to the listener together with the row type this presenter was built with. Up-focus is
 * set from the banner state and the row position.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.model.ViewType
import app.tv.card.BaseNavigationVO
import app.util.setNextFocusUpForRow
import com.dorroria.atresplayer.tv.ui.cards.cardview.SeeMoreCardView as GenericSeeMoreCardView
import com.dorroria.atresplayer.tv.util.ImageSize

class GenericSeeMorePresenter(
    private val presenter: SeeMoreListener,
    private val mRowType: ViewType,
    private val isAlertBannerShowed: () -> Boolean
) : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val seeMoreCard = item as BaseNavigationVO
        val seeMoreCardView = viewHolder.view as GenericSeeMoreCardView

        // A card with no row size is laid out at ImageSize.M.
        seeMoreCardView.applyCardSize(seeMoreCard.rowSize ?: ImageSize.M)
        // The click listener is attached in a posted action, so it is set only once the view's
        // message queue runs it, not during the bind itself.
        seeMoreCardView.post {
            seeMoreCardView.setOnClickListener {
                presenter.onSeeMoreClicked(seeMoreCard, mRowType)
            }
        }

        seeMoreCardView.setNextFocusUpForRow(isAlertBannerShowed(), seeMoreCard.rowPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(GenericSeeMoreCardView(parent.context, mRowType))

    /**
     * Nothing is cleared here, so a recycled view keeps its old click listener until the next bind
     * replaces it.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) { }
}
