/*
 * Pairs a concurrency text type with the text resolved for it.
 */
package com.dorroria.atresplayer.tv.ui.concurrents

import com.velrilix.atresplayercore.data.entity.ConcurrentTextType

data class ConcurrentData(
    val concurrentTextType: ConcurrentTextType,
    val concurrentText: String
)
