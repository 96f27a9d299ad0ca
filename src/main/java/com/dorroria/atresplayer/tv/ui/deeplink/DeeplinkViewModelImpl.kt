/*
 * Turns incoming links into navigation targets and hands them to the UI through LiveData. Each
 * public request starts an RxJava chain that does its work on the io scheduler and publishes on
 * the main thread. All chains share one CompositeDisposable. fetchDeeplink and handleDeeplink map
 * responses with PageHrefMapper into a DeeplinkVO. resolveShortUrl and resolveDeeplinkValue pull
 * the deep_link_value query parameter out of a URL and publish it as a plain string. Failures
 * never reach observers as errors: they are logged and replaced by a HOME or FORMAT_ERROR
 * DeeplinkVO.
 */
package com.dorroria.atresplayer.tv.ui.deeplink

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mapper.PageHrefMapper
import app.model.ContentKind
import app.model.DeeplinkVO
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import app.util.buildFormatUrl
import app.util2.logError
import com.velrilix.atresplayercore.usecase.usecase.AppsflyerUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageHrefUseCase
import com.dorroria.atresplayer.tv.ui.deeplink.SearchPlayerPageUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DeeplinkViewModelImpl @Inject constructor(private val deeplinkUseCase: PageHrefUseCase,
                                                private val searchPlayerPageUseCase: SearchPlayerPageUseCase,
                                                private val appsflyerUseCase: AppsflyerUseCase,
                                                private val deeplinkMapper: PageHrefMapper
) : DeeplinkViewModel {

    companion object {
        private const val PARAM_DEEP_LINK_VALUE = "deep_link_value"
    }

    /**
     * Holds every running request. After release disposes it, RxJava disposes any later addition
     * at once, so calls made after release deliver nothing.
     */
    private val disposables = CompositeDisposable()
    /**
     * Receives successful results from fetchDeeplink and handleDeeplink, and also the HOME
     * fallback when resolveShortUrl or resolveDeeplinkValue fails.
     */
    private val deeplinkData: MutableLiveData<DeeplinkVO> = MutableLiveData()
    private val deepLinkValueData: MutableLiveData<String> = MutableLiveData()
    private val redirectUrlData: MutableLiveData<String> = MutableLiveData()

    override val deeplinkLiveData: LiveData<DeeplinkVO>
        get() = deeplinkData

    override fun fetchDeeplink(formatId: String, season: Int?, episode: Int?) {
        disposables.add(searchPlayerPageUseCase.getEpisodeHref(formatId, season, episode)
                .map { deeplinkMapper.map(it) }
                .map { deeplink ->
                    // A format page requested with a season or an episode is reported as a format error
                    if (deeplink.pageType == ContentKind.FORMAT && hasSeasonOrEpisode(season, episode)) {
                        // For example, a FORMAT page fetched with season 2 and a null episode
                        // becomes FORMAT_ERROR. The requestUrl and href are kept, so the UI can
                        // still open the format.
                        DeeplinkVO(deeplink.requestUrl, deeplink.href, ContentKind.FORMAT_ERROR)
                    } else {
                        deeplink
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deeplinkData.setValue(it) })
                { throwable ->
                    logError(throwable)
                    // The response carries no href on failure, so one is built from formatId and
                    // the requestUrl is left empty.
                    deeplinkData.setValue(DeeplinkVO("", formatId.buildFormatUrl(), ContentKind.FORMAT_ERROR))
                })
    }

    private fun hasSeasonOrEpisode(season: Int?, episode: Int?): Boolean {
        // A value of 0 still counts as present; only two nulls return false.
        return season != null || episode != null
    }

    override val redirectUrlLiveData: LiveData<String>
        get() = redirectUrlData

    override fun handleDeeplink(url: String, reference: String, language: String?, subtitle: String?) {
        disposables.add(deeplinkUseCase.getPageHref(url, reference)
                .map { deeplinkMapper.map(it, url, language, subtitle) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    deeplinkData.setValue(it)
                }) { throwable ->
                    logError(throwable)
                    deeplinkData.setValue(DeeplinkVO("", "", ContentKind.HOME))
                })
        // Runs synchronously right after subscribing, so it is tracked on every call, before and
        // whatever the request's outcome.
        reportNoDeeplink()
    }

    override val deepLinkValueLiveData: LiveData<String>
        get() = deepLinkValueData

    override fun release(lifecycleOwner: LifecycleOwner) {
        // Only deeplinkData observers are removed; observers of the other three LiveData stay
        // attached.
        deeplinkData.removeObservers(lifecycleOwner)
        disposables.clear()
        disposables.dispose()
    }

    override fun resolveShortUrl(url: String) {
        disposables.add(deeplinkUseCase.getKeywords().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The raw url is used when it has no deep_link_value parameter.
                    val deeplinkUrl = url.resolveDeeplinkValueUrl()
                    // Only the URL's path is compared, so a keyword match suppresses the redirect
                    // entirely and nothing is published.
                    if (!deeplinkUrl.isExcludedUrl(it)) {
                        redirectUrlData.setValue(deeplinkUrl)
                    }
                }, { throwable ->
                    logError(throwable)
                    deeplinkData.setValue(DeeplinkVO("", "", ContentKind.HOME))
                }))
    }

    override fun resolveDeeplinkValue(url: String) {
        disposables.add(appsflyerUseCase.resolveDeepLink(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    deepLinkValueData.setValue(it.resolveDeeplinkValueUrl())
                }, { throwable ->
                    logError(throwable)
                    deeplinkData.setValue(DeeplinkVO("", "", ContentKind.HOME))
                }))
    }

    private fun reportNoDeeplink() {
        AppConfig.trackLaunchSource("None | Deep link")
    }

    /**
     * Host and query are ignored. A URI with no path yields null, which a List<String> never
     * contains, so it is never excluded.
     */
    private fun String.isExcludedUrl(urlList: List<String>) : Boolean {
        val uri = Uri.parse(this)
        val url = uri.path
        return urlList.contains(url)
    }

    private fun String.resolveDeeplinkValueUrl() : String {
        val uri = Uri.parse(this)
        val deeplinkValue = uri.getQueryParameter(PARAM_DEEP_LINK_VALUE)
        // Without the parameter, the receiver itself is returned unchanged.
        return deeplinkValue ?: this
    }

}
