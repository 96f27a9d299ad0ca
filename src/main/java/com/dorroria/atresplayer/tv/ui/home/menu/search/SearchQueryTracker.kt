/*
 * A function object that builds a default-preset metrics event labelled for the search screen,
 * carrying the constructor's search string as variable 71.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.search

import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent

class SearchQueryTracker(private val search: String) : () -> MetricsEvent {
    override fun invoke(): MetricsEvent {
        return MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
            .setVariable8("Buscador")
            .appendValueTo3("buscador")
            .setVariable71(search)
    }
}
