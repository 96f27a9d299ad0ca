/*
 * Declares the deeplink contract: three LiveData streams carry a resolved route, a redirect URL
 * and an AppsFlyer URL, beside calls taking a URL, format or AppsFlyer link, and an unbind for a
 * lifecycle owner.
 */
package com.dorroria.atresplayer.tv.ui.deeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.model.DeeplinkVO

interface DeeplinkPresenter {

    val route: LiveData<DeeplinkVO>

    val redirectUrl: LiveData<String>

    val appsFlyerUrl: LiveData<String>

    fun openDeeplink(url: String)

    fun openUrl(url: String, reference: String, language: String? = null, subtitle: String? = null)

    fun openFormat(formatId: String, season: Int?, episode: Int?)

    fun resolveAppsFlyer(url: String)

    fun unbind(lifecycleOwner: LifecycleOwner)
}
