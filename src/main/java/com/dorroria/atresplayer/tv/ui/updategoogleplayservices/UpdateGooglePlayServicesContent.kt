/*
 * Describes what a guided update screen shows: its guidance header and the actions it offers.
 */
package com.dorroria.atresplayer.tv.ui.updategoogleplayservices

import app.model.ActionGuidanceVO
import app.model.Guidance

interface UpdateGooglePlayServicesContent {
    val guidance: Guidance
    val actions: List<ActionGuidanceVO>
}
