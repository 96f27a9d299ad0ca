/*
 * Builds the analytics event for the new-profile account screen: a fresh MetricsEvent from the
 * all-default preset gets a page name, variable 8, three appended path segments and a page type.
 */
package com.dorroria.atresplayer.tv.ui.profiles.create

import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent.Presets.Preset

internal class CreateProfileAccountMetrics : () -> MetricsEvent {

    override fun invoke(): MetricsEvent = MetricsEvent(Preset.ALL_DEFAULT)
        .setPageName("Nuevo-perfil")
        .setVariable8("Nuevo-perfil")
        .appendValueTo3("usuario")
        .appendValueTo4("perfiles")
        .appendValueTo5("nuevo-perfil")
        .setPageType("usuario:mi-cuenta")

    companion object {

        // Shared instance passed to trackScreenView when the create-profile view model tracks the
        // screen.
        val instance = CreateProfileAccountMetrics()

    }

}
