/*
 * Binds SubmenuOptionVO items to SubmenuCardView cards and tracks the card that last took focus.
 * When a card gains focus, it is highlighted and setFocus receives a NavigationOption built from
 * the item's tag. The card is then remembered so focusSelected can restyle it later.
 */
package submenu

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.menu2.SubmenuOptionVO
import app.navigation.NavigationOption
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem

class SubmenuPresenter(private val setFocus: (NavigationOption) -> Unit) : Presenter() {

    private var selectedCard: SubmenuCardView? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(SubmenuCardView(parent.context))

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as SubmenuCardView).setTitle(R.string.cleanField)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val itemVO = item as SubmenuOptionVO
        (viewHolder.view as SubmenuCardView).apply {
            setTitle(itemVO.title)
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    select()
                    // MainMenuItem.valueOf throws IllegalArgumentException if the tag names no
                    // enum constant.
                    setFocus.invoke(NavigationOption(MainMenuItem.valueOf(itemVO.tag)))
                    selectedCard = this
                } else {
                    deselect()
                }
            }
        }
    }

    /**
     * If focus moves, requestFocus runs the bound focus listener, and the card is recorded either
     * way. The result only reports whether position is non-negative.
     */
    fun selectCard(selection: SubmenuCardView, position: Int): Boolean {
        selection.requestFocus()
        selectedCard = selection
        return position >= 0
    }

    /**
     * Does nothing until some card has been focused or selected.
     */
    fun focusSelected() {
        selectedCard?.focus()
    }

}
