/*
 * Binds MenuOptionVO items to MenuOptionCardView cards in a leanback list and tracks one selected
 * card whose indicator stays visible. Focus changes restyle a card and report its option through
 * setFocus, and clicks make it the selection and report it through navigationListener. Each option
 * is built from the item's tag with MainMenuItem.valueOf, so tags must equal enum constant names.
 */
package app.menu

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.menu2.MenuOptionVO
import app.navigation.NavigationOption
import tracking.ClickTracker
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem

class MenuOptionPresenter(
        private val navigationListener: (NavigationOption) -> Unit,
        private val setFocus: (NavigationOption) -> Unit
): Presenter() {

    /**
     * Shared by all bound cards, so at most one card is marked as selected at a time.
     */
    private var selectedCard: MenuOptionCardView? = null
    private var firstBind = true

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = MenuOptionCardView(parent.context)
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val itemVO = item as MenuOptionVO
        val cardView = viewHolder.view as MenuOptionCardView
        cardView.setTitle(itemVO.title)
        cardView.setTag(itemVO.tag)
        cardView.setIcon(itemVO.iconUnselected)
        // Only the first card bound after this presenter is created becomes the initial selection.
        if (firstBind) {
            replaceSelection(viewHolder)
            selectedCard?.showIndicator()
            firstBind = false
        }
        cardView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                cardView.applyFocusedState(itemVO.iconSelected)
                setFocus(
                        NavigationOption(MainMenuItem.valueOf(itemVO.tag))
                )
            } else {
                cardView.applyUnfocusedState(itemVO.iconUnselected)
                // Losing focus hides the indicator, so it is shown again on the selected card.
                if (cardView == selectedCard) {
                    cardView.showIndicator()
                }
            }
        }
        cardView.setOnClickListener {
            ClickTracker.track(it)
            replaceSelection(viewHolder)
            navigationListener(NavigationOption(MainMenuItem.valueOf(itemVO.tag)))
        }
        cardView.applyNavigationFocus(itemVO.tag)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        (viewHolder?.view as MenuOptionCardView).setTitle(R.string.cleanField)
    }

    fun clearSelection() {
        selectedCard?.hideIndicator()
        selectedCard = null
    }

    /**
     * Navigation runs 100 ms later on the main looper, after focus has moved. The selection is
     * stored whatever the position, and the result only says whether the position is non-negative,
     * so -1 gives false.
     */
    fun selectCard(option: NavigationOption, selection: MenuOptionCardView, position: Int): Boolean {
        selectedCard?.hideIndicator()
        selection.requestFocus()
        Handler(Looper.getMainLooper()).postDelayed({ navigationListener(option) }, 100)
        selectedCard = selection
        return position >= 0
    }

    private fun replaceSelection(viewHolder: ViewHolder) {
        selectedCard?.hideIndicator()
        selectedCard = (viewHolder.view as MenuOptionCardView)
    }
}
