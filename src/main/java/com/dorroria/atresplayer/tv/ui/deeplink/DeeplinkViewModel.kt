package com.dorroria.atresplayer.tv.ui.deeplink

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.model.DeeplinkVO

/**
 * The deep link view model's own members, and the DeeplinkPresenter that the deep link service
 * sees, built on them.
 *
 * An outside link is resolved in two steps. openDeeplink resolves the short link to the URL it
 * carries; that URL comes out as appsFlyerUrl. The service passes an AppsFlyer URL back to
 * resolveAppsFlyer, which fetches the deep link value; that value comes out as redirectUrl, which
 * the service opens as an app URL.
 */
interface DeeplinkViewModel : DeeplinkPresenter {

    /** The page a link or a format resolved to. */
    val deeplinkLiveData: LiveData<DeeplinkVO>

    /** The URL a short link carries. */
    val redirectUrlLiveData: LiveData<String>

    /** The deep link value fetched for an AppsFlyer URL. */
    val deepLinkValueLiveData: LiveData<String>

    fun fetchDeeplink(formatId: String, season: Int?, episode: Int?)

    fun handleDeeplink(url: String, reference: String, language: String?, subtitle: String?)

    fun release(lifecycleOwner: LifecycleOwner)

    fun resolveShortUrl(url: String)

    fun resolveDeeplinkValue(url: String)

    override val route: LiveData<DeeplinkVO>
        get() = deeplinkLiveData

    override val appsFlyerUrl: LiveData<String>
        get() = redirectUrlLiveData

    override val redirectUrl: LiveData<String>
        get() = deepLinkValueLiveData

    override fun openDeeplink(url: String) = resolveShortUrl(url)

    override fun openUrl(url: String, reference: String, language: String?, subtitle: String?) =
        handleDeeplink(url, reference, language, subtitle)

    override fun openFormat(formatId: String, season: Int?, episode: Int?) =
        fetchDeeplink(formatId, season, episode)

    override fun resolveAppsFlyer(url: String) = resolveDeeplinkValue(url)

    override fun unbind(lifecycleOwner: LifecycleOwner) = release(lifecycleOwner)
}
