package app.tv.rows

import androidx.leanback.widget.ListRowPresenter

class EmptyRowPresenter : ListRowPresenter() {

    init {
        e0(false)
        // No header presenter is set, so rows shown here get no header.
        setHeaderPresenter(null)
    }

    override fun X() = false
}
