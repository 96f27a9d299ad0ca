package com.dorroria.atresplayer.tv.ui.concurrents

/**
 * The name the concurrent screen gives the view model's contract.
 */
typealias ConcurrentViewModelContract = ConcurrentContract
