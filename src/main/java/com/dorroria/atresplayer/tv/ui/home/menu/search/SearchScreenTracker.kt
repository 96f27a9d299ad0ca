/*
 * A singleton function object that builds the search screen's view event: the same preset and
 * labels as the query event, plus a page type.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.search

import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent

object SearchScreenTracker : () -> MetricsEvent {
    override fun invoke(): MetricsEvent {
        return MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
            .setVariable8("Buscador")
            .appendValueTo3("buscador")
            .setPageType("buscador")
    }
}
