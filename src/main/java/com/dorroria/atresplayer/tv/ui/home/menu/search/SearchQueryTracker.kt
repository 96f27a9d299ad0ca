package com.dorroria.atresplayer.tv.ui.home.menu.search

import com.dorroria.atresplayer.tv.metrics.launch.AnalyticsDataBuilder

/**
 * Adds the given search term as variable 71. The other labels match the screen-view builder.
 */
class SearchQueryTracker(private val search: String) : () -> AnalyticsDataBuilder {
    override fun invoke(): AnalyticsDataBuilder {
        return AnalyticsDataBuilder(AnalyticsDataBuilder.Presets.Preset.ALL_DEFAULT)
            .setVariable8("Buscador")
            .appendValueTo3("buscador")
            .setVariable71(search)
    }
}
