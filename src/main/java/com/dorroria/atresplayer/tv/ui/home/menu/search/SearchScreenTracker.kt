package com.dorroria.atresplayer.tv.ui.home.menu.search

import com.dorroria.atresplayer.tv.metrics.launch.AnalyticsDataBuilder

/**
 * Holds no state, so a single shared instance builds every search screen-view event.
 */
object SearchScreenTracker : () -> AnalyticsDataBuilder {
    override fun invoke(): AnalyticsDataBuilder {
        return AnalyticsDataBuilder(AnalyticsDataBuilder.Presets.Preset.ALL_DEFAULT)
            .setVariable8("Buscador")
            .appendValueTo3("buscador")
            .setPageType("buscador")
    }
}
