/*
 * Shows every row as an empty FrameLayout with no header. The parent passed to createRowViewHolder
 * must not be null.
 */
package app.tv.rows

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.RowPresenter

class PlaceholderRowPresenter : RowPresenter() {
    init {
        setHeaderPresenter(null)
    }

    override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder {
        val view = FrameLayout(parent!!.context)
        return RowPresenter.ViewHolder(view)
    }
}
