/*
 * Shows EpgButtonCardView items in a Leanback row. Each card is created focusable. On bind, clicks
 * are reported to ClickTracker before onButtonClick runs, and up-focus is set from the banner
 * state. On unbind, the click listener is removed.
 */
package epg.view

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tracking.ClickTracker

class EpgButtonPresenter(
    private val isAlertBannerShowed: () -> Boolean,
    private val onButtonClick: () -> Unit,
) : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        (viewHolder?.view as? EpgButtonCardView)?.apply {
            setOnClickListener {
                ClickTracker.onClick(it)
                onButtonClick.invoke()
            }
            // The banner state is read only at bind time, so it may be out of date if the banner
            // changes later.
            setAlertBannerVisible(isAlertBannerShowed())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val cardView = EpgButtonCardView(context)
        return ViewHolder(cardView).apply {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        viewHolder?.view?.setOnClickListener(null)
    }
}
