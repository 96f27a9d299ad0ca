/*
 * Binds a FaceCard into a FaceCardView for a Leanback row, loading its images and title and wiring
 * focus, click and up-focus handling. Focus gain reports a position to the listener before the
 * view's selected look changes. A click passes the card and its main image view to the listener.
 * Unbinding clears the image before the view is recycled.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.tv.card.FaceCard
import app.util.setNextFocusUpForRow
import com.dorroria.atresplayer.tv.ui.cards.cardview.FaceCardView

class FaceCardPresenter(
    private val mPresenter: FaceCardListener,
    private val isAlertBannerShowed: () -> Boolean
) : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val faceCard = item as FaceCard
        val faceCardView = viewHolder.view as FaceCardView

        faceCardView.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, focus: Boolean) {
                if (focus) {
                    // The card's position minus one is reported, so a card with position 3 sends
                    // 2.
                    mPresenter.setPosition(faceCard.position - 1)
                }
                faceCardView.setFaceSelected(focus)
            }
        }

        faceCardView.loadImage(faceCard.images, faceCard.position)

        faceCardView.setTitle(faceCard.title)
        faceCardView.setOnClickListener {
            mPresenter.onFaceCardSelected(faceCard, faceCardView.getMainImageView())
        }

        // The banner check is evaluated on every bind, so a rebound card picks up the current
        // banner state.
        faceCardView.setNextFocusUpForRow(isAlertBannerShowed(), faceCard.rowPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(FaceCardView(parent.context))

    override fun onUnbindViewHolder(viewHolder: ViewHolder) { (viewHolder.view as FaceCardView).clearImage() }
}
