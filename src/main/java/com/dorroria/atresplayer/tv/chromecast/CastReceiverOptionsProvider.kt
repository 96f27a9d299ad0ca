/*
 * Supplies the Cast receiver options: one custom message namespace and a launch-request checker,
 * with a new CastLaunchRequestChecker built from the given context on each getOptions call.
 */
package com.dorroria.atresplayer.tv.chromecast

import android.content.Context
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.cast.tv.ReceiverOptionsProvider

class CastReceiverOptionsProvider : ReceiverOptionsProvider {

    companion object {
        const val ATRESPLAYER_CAST_MESSAGE_NAME_SPACE = "urn:x-cast:com.atresplayer.castVideo"
    }

    override fun getOptions(context: Context): CastReceiverOptions =
        CastReceiverOptions.Builder(context)
            .setCustomNamespaces(listOf(ATRESPLAYER_CAST_MESSAGE_NAME_SPACE))
            .setLaunchRequestChecker(CastLaunchRequestChecker(context))
            .build()
}
