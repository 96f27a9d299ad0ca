/*
 * Builds the same new-profile event as CreateProfileAccountMetrics but without a page type; its
 * shared instance is sent through trackNewProfileConfirmed when profile creation is completed.
 */
package com.dorroria.atresplayer.tv.ui.profiles.create

import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent.Presets.Preset

internal class CreateProfileScreenMetrics : () -> MetricsEvent {

    companion object {

        val instance = CreateProfileScreenMetrics()

    }

    override fun invoke(): MetricsEvent = MetricsEvent(Preset.ALL_DEFAULT)
            .setPageName("Nuevo-perfil")
            .setVariable8("Nuevo-perfil")
            .appendValueTo3("usuario")
            .appendValueTo4("perfiles")
            .appendValueTo5("nuevo-perfil")

}
