/*
 * Loads the rows of a TV home screen and publishes each one as a (position, row) pair on LiveData.
 * loadRowPage works out the row URL and reuses a cached row if one exists. Otherwise loadRow
 * fetches the row together with the user's plan name and maps it to a RowVO. For highlight rows
 * outside the two premium plans it inserts an ad item, then enriches live and ad items with extra
 * lookups. Each load also updates planType and planIndex, and ad rows read ppid and
 * additionalParams when they are built, so both setters must run before loading.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import app.analytics.page.ContinueWatchingTitle
import app.model.ErrorData
import app.model.ErrorType
import app.model.ItemRowVO
import app.model.ItemType2
import app.model.RowVO
import app.model.ViewType
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import app.util.buildRecommendedUrl
import com.dorroria.atresplayer.tv.ui.home.AdRequestBuilder
import com.dorroria.atresplayer.tv.util.AdSize
import com.dorroria.atresplayer.tv.util.ImageSize
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.OneTimeEvent
import com.dorroria.atresplayer.tv.util.PlanType
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageActionUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.dordano.sibbocmp2.ConsentStatusHelper
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class HomeRowsViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val managerMapper: RowMapper,
    private val rowUseCase: RowUseCase,
    private val connectionUseCase: NetworkUseCase,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val playerUseCase: PageContentUseCase,
    private val accountUseCase: UserSessionUseCase,
    private val sibboCmp: ConsentStatusHelper,
    private val webAdsUseCase: PageActionUseCase
) : ViewModel() {

    /**
     * Keyed by the final row URL, including any recommendation parameters, so the same row
     * requested with different parameters is cached separately.
     */
    private val rowCache: HashMap<String, RowVO> = HashMap()

    private val navigationEvent = MutableLiveData<OneTimeEvent<NavigationTarget>>()
    /**
     * Receives only expired-token errors from handleRowError; other failures are reported as empty
     * rows instead.
     */
    private val errorData = MutableLiveData<ErrorData>()
    /**
     * Observers use the Int to place the row in the right slot, because rows can arrive in any
     * order.
     */
    private val rowLiveData = MutableLiveData<Pair<Int, RowVO>>()
    private val adHeaderLiveData = MutableLiveData<Pair<Int, String>>()

    /**
     * Both values stay at FREE and 0 until the first row load finishes, even though FREE maps to
     * index 1.
     */
    private var planType: PlanType = PlanType.FREE
    private var planIndex = 0

    private var ppid = ""
    private var additionalParams = ""


    // Position inside a highlight row where the ad item is inserted for the given plan
    private fun planToIndex(planName: PlanType): Int {
        // For example, FREE puts the ad second (index 1), while PREMIUM_NACIONAL puts it third
        // (index 2).
        return when (planName) {
            PlanType.FREE -> 1
            PlanType.PREMIUM_PLUS_NACIONAL, PlanType.PREMIUM_INTERNACIONAL -> 0
            PlanType.PREMIUM_NACIONAL, PlanType.NOVELAS_NOVA -> 2
        }
    }



    // Returns true when the row is not cached and has to be loaded
    private fun postIfCached(position: Int, rowUrl: String): Boolean {
        val rowCached = rowCache[rowUrl]
        return if (rowCached != null) {
            // Posts after 100 ms on the main looper, so the cached row reaches observers
            // asynchronously, like a network load would. Returning false tells the caller to skip
            // the network.
            Handler(Looper.getMainLooper()).postDelayed({
                rowLiveData.setValue(position to rowCached)
            }, 100)
            false
        } else {
            true
        }
    }


    private fun buildAdRow(ppid: String, addtl: String): ItemRowVO {
        // The ad request URL is stored as the item URL; loadRow later passes it to observePageData
        // to fetch the ad header and web content.
        return ItemRowVO(
            "",
            "Publi",
            ItemType2.ADS,
            null,
            null,
            "",
            0.0f,
            buildAdUrl(false, ppid, addtl),
            null
        )
    }

    private fun buildAdUrl(isPremium: Boolean, ppid: String, addtl: String): String {
        val adSize = AdSize.ADS_REQUEST_SIZE
        // The consent string is read each time a URL is built, so a consent change only affects ad
        // rows built later. The cache buster keeps each request URL distinct.
        return AdRequestBuilder()
            .setAdUnit(
                "/AD_NETWORK_ID/ctvstreamapp" + (if (isPremium) {
                    "_premium"
                } else {
                    ""
                }) + "/hightlight"
            )
            .setSize(adSize.width, adSize.height)
            .setContentUrl("www.tvapp.example")
            .setCacheBuster()
            .setTile("1")
            .setGdpr("1")
            .setGdprConsent(sibboCmp.getConsentString())
            .setAdditionalConsent(addtl)
            .setPpid(ppid)
            .enableImpressions()
            .getUrl()
    }

    private fun loadRow(
        position: Int,
        rowUrl: String,
        recommended: Boolean,
        fromEpg: Boolean,
        isHighlight: Boolean,
        onSuccess: Consumer<RowVO>,
        onError: Consumer<Throwable>,
    ) {
        Logger2.info("""Loading row $position with url: $rowUrl""")

        // zip emits once both the row and the user token are available. The token's String is used
        // as the plan name. Highlight rows pass 16 as the second argument to getRow2, and other
        // rows pass null.
        val observable: Observable<RowVO> = Observable.zip(
            rowUseCase.getRow2(rowUrl, if (isHighlight) 16 else null).toObservable(),
            accountUseCase.getUserToken(),
            BiFunction { row: RowBO, planName: String -> row to planName }
        )
            .map { (row, plan) ->
                val rowBO: RowBO = if (row.href.isEmpty()) {
                    // An empty href is replaced with the requested URL, so the mapped row still
                    // records where it came from.
                    row.copy(href = rowUrl)
                } else {
                    row
                }
                // planType is set here, before the flatMapSingle step below reads it through
                // isHighlightForFreePlan.
                planType = planFromName(plan)
                planIndex = planToIndex(planType)
                managerMapper.createRow(
                    rowBO,
                    resolveRowType(row, true),
                    recommended,
                    RowOrigin.ROW,
                    fromEPG = fromEpg
                )
            }
            .flatMapSingle { rowVO ->
                val itemRowBOs: ArrayList<ItemRowVO> = ArrayList(rowVO.itemRows)
                val result: RowVO = if (isHighlightForFreePlan(rowVO)) {
                    // minOf keeps the index in range. For example, with planIndex 2 and a single
                    // item, the ad goes at index 1, which is the end of the list.
                    itemRowBOs.add(minOf(planIndex, itemRowBOs.size), buildAdRow(ppid, additionalParams))
                    rowVO.copy(itemRows = itemRowBOs)
                } else {
                    rowVO
                }
                // Each item is looked up on its own, and toList rebuilds the row from the results.
                // A failed lookup falls back to the unchanged item, so one bad item never fails
                // the whole row.
                Observable.just(result).flatMapIterable { it.itemRows }.flatMap { itemAds ->
                    when {
                        (result.type == ViewType.HIGHLIGHT || result.type == ViewType.LIVE) && (itemAds.type == ItemType2.LIVE || itemAds.type == ItemType2.LIVE_CHANNEL) -> {
                            // Marks the item as start-over capable only when the live page has a
                            // non-empty urlVideoStarOver; a null value counts as false.
                            playerUseCase.getLive(itemAds.url)
                                .map { pageLive ->
                                    ItemRowVO(
                                        itemAds,
                                        pageLive.urlVideoStarOver?.isNotEmpty() ?: false
                                    )
                                }
                                .onErrorReturnItem(itemAds)

                        }
                        (result.type == ViewType.HIGHLIGHT && itemAds.type == ItemType2.ADS) -> {
                            // The pair's second value is used as the header and its first as the
                            // web content, matching the log line below.
                            webAdsUseCase.observePageData(itemAds.url).map {
                                Logger2.verbose("_ADSWEBVIEW_ cabecera -> ${it.second}, web --> ${it.first}")
                                ItemRowVO(
                                    itemAds,
                                    it.second,
                                    it.first
                                )
                            }.onErrorReturnItem(itemAds)
                        }
                        else -> {
                            Observable.just(itemAds)
                        }
                    }
                }.toList().map {
                    result.copy(itemRows = it)
                }
            }

        // The work runs on the io scheduler, while the callbacks run on the main thread so they
        // can call setValue. The subscription is held in compositeDisposable.
        compositeDisposable.add(
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError)
        )
    }

    /**
     * With forceEmptyRow set, a row with null or no items becomes EMPTY whatever type the server
     * sent.
     */
    private fun resolveRowType(rowBO: RowBO, forceEmptyRow: Boolean): RowTypeBO {
        if (forceEmptyRow
            && rowBO.itemRows.isNullOrEmpty()
        ) {
            Logger2.debug("""row "${rowBO.title}" is empty: ${rowBO.href}""")
            return RowTypeBO.EMPTY
        }
        return rowBO.type
    }

    /**
     * Every plan except PREMIUM_PLUS_NACIONAL and PREMIUM_INTERNACIONAL gets an ad item in
     * highlight rows. It uses the planType from the most recent load.
     */
    private fun isHighlightForFreePlan(row: RowVO) =
        row.type == ViewType.HIGHLIGHT && planType !in arrayOf(
            PlanType.PREMIUM_PLUS_NACIONAL,
            PlanType.PREMIUM_INTERNACIONAL
        )


    private fun handleRowError(position: Int, e1: Throwable) {
        // An expired token posts nothing for this position, so that slot receives no row.
        if (e1.isExpiredToken()) {
            errorData.setValue(ErrorData(ErrorType.ERROR_EXPIRED_TOKEN))
        } else {
            Logger2.error(e1)
            // Posting an EMPTY row lets the observer settle this slot instead of waiting for a row
            // that will never come.
            rowLiveData
                .setValue(
                    position to RowVO(
                        "",
                        "",
                        "",
                        ViewType.EMPTY,
                        ArrayList<ItemRowVO>(),
                        ImageSize.UNKNOWN
                    )
                )
        }
    }

    /**
     * The match is exact and case-sensitive against the enum names. For example,
     * "PREMIUM_NACIONAL" maps to that plan, while "premium_nacional", null or an unknown name fall
     * back to FREE.
     */
    private fun planFromName(name: String?): PlanType {
        val token = name?.let { plan ->
            PlanType.values().find { it.name == plan }
        }
        return token ?: PlanType.FREE
    }

    private fun logPinOk() = Logger2.trace("_ADSWEBIEW_ pin ok")


    /**
     * The clearPage call runs on io, and its result is only logged.
     */
    fun pinWebAds(url: String) {
        compositeDisposable.add(
            webAdsUseCase.clearPage(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ logPinOk() }, { Logger2.trace("_ADSWEBIEW_ pin ko") })
        )
    }

    /**
     * Read when an ad row is built, so rows already loaded keep the value they were built with.
     */
    fun setAdditionalParams(addtl: String) {
        additionalParams = addtl
    }

    /**
     * The event receives the inverse of isStartOver.
     */
    fun trackContinueWatching(isStartOver: Boolean, title: String) {
        launchMgr.trackEvent(
            event = ContinueWatchingTitle(!isStartOver, title),
            screenMetadataBuilder = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        )
    }

    fun setPpid(ppid: String) {
        this.ppid = ppid
    }


    fun trackEvent(event: BaseUiEvent, url: String) {
        launchMgr.trackEvent(
            event,
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        )
    }

    /**
     * Returns the index from the last completed load, or 0 before any load.
     */
    fun getPlanIndex(): Int {
        return planIndex
    }
    /**
     * Adds the marketing cloud ID, the advertising ID (which may be null) and the Wi-Fi state to
     * the row URL.
     */
    private fun buildRowUrl(rowUrl: String): String {
        return buildRecommendedUrl(
            rowUrl = rowUrl,
            marketingCloudId = launchMgr.getAdobeId(),
            advertisingId = advertisingIdUseCase.getAdvertisingId()?.id,
            isConnectedToWifi = connectionUseCase.isNetworkConnected()
        )
    }


    fun observeRows(): LiveData<Pair<Int, RowVO>> = rowLiveData

    fun loadRowPage(
        position: Int,
        rowUrl: String,
        rowVO: RowVO?,
        recommended: Boolean,
        fromEpg: Boolean,
        isHighlight: Boolean
    ) {
        // A href on the supplied row takes precedence over rowUrl.
        val url = rowVO?.href ?: rowUrl
        val fullUrl = if (recommended) buildRowUrl(url) else url
        // The network load happens only when postIfCached reports a cache miss.
        if (postIfCached(position, fullUrl)) {
            loadRow(
                position,
                fullUrl,
                recommended,
                fromEpg,
                isHighlight,
                { row ->
                    rowLiveData.setValue(
                        position to if (rowVO != null) {
                            // The caller's title and hideTitle override the fetched values, so the
                            // row keeps the heading it was given.
                            row.copy(hideTitle = rowVO.hideTitle, title = rowVO.title)
                        } else {
                            row
                        }
                    )
                },
                { error ->
                    handleRowError(position, error)
                })
        }
    }

    companion object
}
