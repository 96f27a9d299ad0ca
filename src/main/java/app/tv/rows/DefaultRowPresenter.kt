package app.tv.rows

import android.view.ViewGroup
import androidx.leanback.widget.q0_2
import androidx.leanback.widget.r1_2

/**
 * Returns the base view holder unchanged and adds no configuration of its own.
 */
class DefaultRowPresenter: q0_2(0) {
    override fun l(parent: ViewGroup): r1_2.b_2 {
        val vh = super.l(parent)
        return vh
    }
}
