package com.dorroria.atresplayer.tv.ui.home.epg.live

import app.databinding.EpgLiveBinding

/** The grid of the live rows. */
internal val EpgLiveBinding.epgLiveContainerRows get() = rowsContainer
