/*
 * Row presenter that draws list rows with no header and no shadow.
 */
package app.tv.rows

import androidx.leanback.widget.ListRowPresenter

class EmptyRowPresenter : ListRowPresenter() {

    init {
        setShadowEnabled(false)
        setHeaderPresenter(null)
    }

    override fun isUsingDefaultShadow() = false
}
