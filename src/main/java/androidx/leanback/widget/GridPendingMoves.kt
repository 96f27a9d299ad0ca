package androidx.leanback.widget

/**
 * Caps how many d-pad moves the grid queues while a smooth scroll is running. The served leanback
 * (1.0.0) has the limit on its layout manager but not the grid's setter, so this sits in
 * leanback's package, where that field is reachable.
 */
fun BaseGridView.setSmoothScrollMaxPendingMoves(maxPendingMoves: Int) {
    mLayoutManager.mMaxPendingMoves = maxPendingMoves
}
