/*
 * Supplies a list-row presenter with focus zoom turned off; its view holder creation only defers
 * to the Leanback base class.
 */
package app.tv.rows

import android.view.ViewGroup
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class DefaultRowPresenter: ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        return super.createRowViewHolder(parent)
    }
}
