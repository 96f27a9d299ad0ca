/*
 * Presenter that shows each CategoryItem as a SubmenuCardView and connects its focus and click
 * events. Gaining focus highlights the card and reports a CATEGORY option built from the title
 * through setFocus. Losing focus removes the highlight. A click records the tap, remembers the
 * card and navigates with the option from the mapper. selectWithDelay gives callers a way to focus
 * a card from code and navigate shortly afterwards.
 */
package app.submenu

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import app.mapper.CategoryMenuMapper
import app.model.CategoryItem
import app.navigation.NavigationOption
import tracking.ClickTracker

/**
 * Presenter that shows category items as submenu cards.
 */
class SubmenuCategoryAdapter(
    private val navigationListener: (NavigationOption) -> Unit,
    private val setFocus: (NavigationOption) -> Unit,
    private val navigationOptionMapper: CategoryMenuMapper
) : Presenter() {

    /**
     * Holds the last card that was clicked or passed to selectWithDelay. It is null until one of
     * those happens.
     */
    private var selectedCardView: SubmenuCardView? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val cardView = SubmenuCardView(context)

        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Any item that is not a CategoryItem throws ClassCastException here.
        val itemVO = item as CategoryItem

        val cardView = viewHolder.view as SubmenuCardView
        cardView.setTitle(itemVO.title)
        // Each bind replaces the listeners, so a recycled card always reports its current item.
        cardView.setOnFocusChangeListener { view, hasFocus ->
            onCardFocusChanged(cardView, itemVO, view, hasFocus)
        }
        cardView.setOnClickListener { view ->
            onCardClicked(cardView, itemVO, view)
        }
    }

    /**
     * The title is cleared so a recycled card never shows the text of its previous item.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        (viewHolder?.view as SubmenuCardView).setTitle("")
    }

    fun selectWithDelay(option: NavigationOption, selection: SubmenuCardView, position: Int): Boolean {
        // The focus request runs the focus listener first, which highlights the card and calls
        // setFocus. Navigation follows 100 ms later on the main thread.
        selection.requestFocus()
        Handler(Looper.getMainLooper()).postDelayed({
            navigationListener(option)
        }, 100)
        selectedCardView = selection

        // The result depends only on position, for example -1 gives false, while focus and
        // navigation happen either way.
        return (position >= 0)
    }

    private fun onCardClicked(
        cardView: SubmenuCardView,
        itemVO: CategoryItem,
        view: View
    ) {
        ClickTracker.onClick(view)
        selectedCardView = cardView
        // The click navigates with the mapper's option, while focus reports an option built
        // directly from the title.
        navigationListener(
            navigationOptionMapper.mapCategory(itemVO)
        )
        selectChannel(itemVO.title)
    }

    private fun selectChannel(channelName: String) {
    }

    private fun onCardFocusChanged(
        cardView: SubmenuCardView,
        itemVO: CategoryItem,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            cardView.applySelectedStyle()
            setFocus(
                NavigationOption(
                    MainMenuItem.CATEGORY,
                    itemVO.title
                )
            )
        } else {
            cardView.applyUnselectedStyle()
        }
    }
}
