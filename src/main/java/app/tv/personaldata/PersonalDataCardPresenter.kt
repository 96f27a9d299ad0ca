package app.tv.personaldata

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.menu2.MenuAction

/**
 * Presenter class for the personal data cards.
 */
class PersonalDataCardPresenter : Presenter() {

    override fun g(viewHolder: a_2) {
    }
    
    override fun f(parent: ViewGroup): a_2 {
        val context = parent.context!!
        val cardView = PersonalDataCardView(context)

        return a_2(cardView)
    }

    override fun d(viewHolder: a_2, item: Any?) {
        // Every item bound here must be a MenuAction.Navigate. Any other type throws
        // ClassCastException.
        val navigate = item as MenuAction.Navigate
        val cardView = viewHolder.a as PersonalDataCardView

        // The navigate title is a string resource id. The value is shown as given.
        cardView.setTitle(navigate.title)
        cardView.setValue(navigate.value)
    }
}
