/*
 * Declares the call that sets up Conviva tracking for an app.
 */
package com.velrilix.atresplayercore.sharedlite.conviva.manager

import android.content.Context

interface ConvivaManager {
    fun initialize(context: Context, customerKey: String, appName: String)
}
