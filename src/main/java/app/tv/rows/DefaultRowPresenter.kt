package app.tv.rows

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/**
 * Returns the base view holder unchanged and adds no configuration of its own.
 */
class DefaultRowPresenter: ListRowPresenter(0) {
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        return super.createRowViewHolder(parent)
    }
}
