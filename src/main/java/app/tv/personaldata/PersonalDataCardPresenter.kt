/*
 * Leanback presenter that creates one PersonalDataCardView per view holder and fills it with a
 * MenuAction.Navigate item's title and value.
 */
package app.tv.personaldata

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.menu2.MenuAction

/**
 * Presenter class for the personal data cards.
 */
class PersonalDataCardPresenter : Presenter() {

    /**
     * Nothing is released on unbind; the next bind overwrites both labels.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
    
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context!!
        val cardView = PersonalDataCardView(context)

        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Any item other than Navigate throws ClassCastException here, so only Navigate actions
        // may go in this presenter's rows.
        val navigate = item as MenuAction.Navigate
        val cardView = viewHolder.view as PersonalDataCardView

        cardView.setTitle(navigate.title)
        cardView.setValue(navigate.value)
    }
}
