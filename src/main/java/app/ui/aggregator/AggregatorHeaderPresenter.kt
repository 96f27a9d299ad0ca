/*
 * Creates one AggregatorHeaderCardView per view holder. On bind, it applies the layout variant
 * first and then the logo or title, the description and the claim.
 */
package app.ui.aggregator

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.tv.card.AggregatorHeaderCard

class AggregatorHeaderPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        return Presenter.ViewHolder(AggregatorHeaderCardView(context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Any item that is not an AggregatorHeaderCard, null included, fails this cast with an
        // exception.
        val aggregatorHeaderCard = item as AggregatorHeaderCard
        val hView = viewHolder.view as AggregatorHeaderCardView
        hView.setMargin(aggregatorHeaderCard.type)
        hView.setLogoAndTitle(aggregatorHeaderCard.title, aggregatorHeaderCard.logoUrl)
        hView.setDescription(aggregatorHeaderCard.description)
        hView.setClaim(aggregatorHeaderCard.claim)
    }

    /**
     * Nothing is released here. The next bind overwrites the texts and visibilities.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}
