package com.dorroria.atresplayer.tv.ui.home.rows

import androidx.leanback.widget.ArrayObjectAdapter

// Walks backwards so the remaining indices stay valid while items are removed
fun ArrayObjectAdapter.removeAllItems(): ArrayObjectAdapter {
    for (index in size() - 1 downTo 0) {
        this.remove(get(index))
    }
    // Returns the same adapter for chaining. An empty adapter is left as it is.
    return this
}
