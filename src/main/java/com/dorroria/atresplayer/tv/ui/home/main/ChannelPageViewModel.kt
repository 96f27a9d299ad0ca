/*
 * Loads a channel page and its rows for the TV home screen and exposes the results through
 * LiveData. loadChannel pairs the channel page request with the checkout offers on the io
 * scheduler. It maps both into a PageVO whose OFFERS rows are filled from those offers, tracks a
 * screen view, and posts the page or an error on the main thread. selectRow fetches one row on
 * demand, optionally adding recommendation parameters to its URL, and posts it paired with its
 * position. Every subscription goes into one CompositeDisposable that onCleared ends.
 */
package com.dorroria.atresplayer.tv.ui.home.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.util.ImageSize
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.OneTimeEvent
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.PageBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.CheckoutOfferUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import app.mapper.CheckoutOfferMapper
import app.mapper.EnumParser
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.mapper.LinkMapper
import app.mapper.MetricDataMapper
import app.mapper.RowTypeMapper
import app.model.CheckoutOffer
import app.model.ErrorData
import app.model.ErrorType
import app.model.ItemRowVO
import app.model.PageVO
import app.model.RowVO
import app.model.ViewType
import app.util.buildRecommendedUrl
import app.util.toPageMetric
import app.util2.logErrorWithContext
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Channel view model
 */
class ChannelPageViewModel @Inject constructor(
        private val launchManager: AppConfig,
        private val channelUseCase: ChannelUseCase,
        private val rowUseCase: RowUseCase,
        private val connectionUseCase: NetworkUseCase,
        private val advertisingIdUseCase: AdvertisingIdUseCase,
        private val availableOfferUseCase: CheckoutOfferUseCase,
        private val offerMapper: CheckoutOfferMapper,
        private val itemRowMapper: ItemMapper,
        private val linkMapper: LinkMapper,
        private val metricDataMapper: MetricDataMapper,
        private val imageMapper: ImageMapper,
        private val rowTypeMapper: RowTypeMapper,
        private val rowSizeMapper: EnumParser
) : ViewModel(), ChannelViewModel {

    /**
     * Holds the subscriptions from loadChannel and selectRow so they stop when the ViewModel is
     * cleared.
     */
    private val disposables = CompositeDisposable()
    private val pageLive: MutableLiveData<OneTimeEvent<NavigationTarget>> = MutableLiveData()
    /**
     * Written by failures of both loads: an expired token gives ERROR_EXPIRED_TOKEN, and any other
     * page failure gives ERROR_UNKNOWN.
     */
    private val errorLive: MutableLiveData<ErrorData> = MutableLiveData()

    /**
     * Fed only by selectRow, so an observer learns which position the loaded row belongs to; a
     * failed row load that is not an expired token posts an EMPTY placeholder here.
     */
    private val rowLive: MutableLiveData<Pair<Int, RowVO>> = MutableLiveData()
    private val pageResult: MutableLiveData<PageVO> = MutableLiveData()
    /**
     * Assigned inside the block passed to trackScreenView, so it stays null until that block has
     * run for a loaded page.
     */
    private var currentUrl: String? = null

    /**
     * A page without channel properties or icon shadow gets an empty image URL, and linkU7D is
     * mapped only when the page has one.
     */
    private fun toPageViewState(pageBO: PageBO, offers: List<CheckoutOffer>): PageVO {
        return PageVO(
                title = pageBO.title,
                channels = pageBO.channels,
                imageUrl = pageBO.channelPropertyBO?.iconShadow ?: "",
                rows = buildRows(pageBO.rows, offers),
                metricDataVO = metricDataMapper.map(pageBO.metricData),
                linkU7D = pageBO.linkU7D?.let { linkMapper.map(it) },
                claim = pageBO.claim,
                isPremiumContent = pageBO.isPremiumContent
        )
    }

    /**
     * Returns null when rowTypeMapper gives no type, which drops the row from buildRows; page rows
     * pass forceEmptyRow false, while rows loaded through selectRow pass true.
     */
    private fun toRowModel(rowBO: RowBO, forceEmptyRow: Boolean, recommended: Boolean): RowVO? {
        val rowType = rowTypeMapper.mapRow(forceEmptyRow, rowBO) ?: return null
        return RowVO(
                href = rowBO.href,
                id = rowBO.id,
                title = rowBO.title,
                type = rowType,
                itemRows = buildRowItems(rowBO),
                rowSize = rowSizeMapper.parseEnum(rowBO.rowSize),
                recommended = recommended,
                hideTitle = rowBO.hideTitle,
                image = imageMapper.map(rowBO.image),
                claim = rowBO.claim,
                subTitle = rowBO.subTitle,
                description = rowBO.description
        )
    }

    /**
     * Items the mapper cannot map come back null and are skipped, so a row of 3 items with 1
     * unmappable, hasNext true and a non-HIGHLIGHT type yields 2 items plus the see-more item, 3
     * in all.
     */
    private fun buildRowItems(rowBO: RowBO): MutableList<ItemRowVO> {
        val items = mutableListOf<ItemRowVO>()
        rowBO.itemRows.forEach {
            val item = itemRowMapper.mapItemRow(it, true)
            if (item != null) {
                items.add(item)
            }
        }
        // A row with more pages gets a trailing item linking to the rest of the row
        if (items.isNotEmpty() && rowBO.pageInfoMiniBO.hasNext && rowBO.type != RowTypeBO.HIGHLIGHT) {
            items.add(ItemRowVO.createSeeMore(rowBO.href))
        }
        return items
    }

    /**
     * Builds a copy whose items are one mapped entry per offer, keeping href, id, title, type,
     * size, recommended, hideTitle and description; the copy sets no image, claim or subtitle.
     */
    private fun withOffers(row: RowVO, offers: List<CheckoutOffer>): RowVO? {
        if (offers.isNotEmpty()) {
            return RowVO(
                    href = row.href,
                    id = row.id,
                    title = row.title,
                    type = row.type,
                    itemRows = offers.map { offerItemVO -> itemRowMapper.mapOffer(offerItemVO) }.toMutableList(),
                    rowSize = row.rowSize,
                    recommended = row.recommended,
                    hideTitle = row.hideTitle,
                    description = row.description
            )
        } else {
            // Null tells buildRows to leave the offers row out of the page when there are no
            // offers.
            return null
        }
    }

    /**
     * Keeps the order of the incoming rows; a null row list gives an empty result, and a row is
     * left out when it has no mapped type or is an OFFERS row with no offers. For example, rows
     * [FORMAT, OFFERS] with an empty offer list give one row.
     */
    private fun buildRows(rows: List<RowBO>?, offers: List<CheckoutOffer>): MutableList<RowVO> {
        val listRows = mutableListOf<RowVO>()
        rows?.forEach { row ->
            Logger2.DebugLogger.info(
                    "type -> ${row.type} - ${row.title}"
            )

            // Each row's own recommended flag is carried into its model so a later selectRow call
            // can decide whether to rewrite its URL.
            toRowModel(row, false, row.recommended)?.let { model ->
                if (model.type == ViewType.OFFERS) {
                    val rowWithOffers = withOffers(model, offers)
                    rowWithOffers?.let { listRows.add(it) }
                } else {
                    listRows.add(model)
                }
            }
        }
        return listRows
    }

    /**
     * The event uses the default preset, the page's metric data as the page, and the SEO title as
     * variable 51.
     */
    private fun logPageMetrics(page: PageBO) {
        launchManager.trackScreenView {
            currentUrl = page.metricData.url
            return@trackScreenView MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                    .setPage(
                            page.toPageMetric()
                    )
                    .setVariable51(page.metricData.seoTitle)
        }
    }

    /**
     * Adds the current Adobe id, the advertising id (null when none is available) and the
     * connectivity state to the row URL.
     */
    private fun buildRowUrl(rowUrl: String): String {
        val currentScreenAdobeId = launchManager.getAdobeId()
        return buildRecommendedUrl(
                rowUrl,
                currentScreenAdobeId,
                advertisingIdUseCase.getAdvertisingId()?.id,
                connectionUseCase.isNetworkConnected()
        )
    }

    override fun loadChannel(channelPageUrl: String) {
        // Only the row types listed in the companion object are requested for the page.
        val channelPage = channelUseCase.getChannelPage(channelPageUrl, rowTypes)
        val offers = availableOfferUseCase.getCheckoutOffers().map { offersBO ->
            offersBO.map { offerBO -> offerMapper.toCheckoutOffer(offerBO) }
        }

        // zip emits only after both the page and the offer list have emitted, so the page is built
        // with its offers in hand, and an error from either source goes to the error handler
        // instead. Metrics are tracked before the page is mapped.
        Observable.zip(channelPage, offers, BiFunction<PageBO, List<CheckoutOffer>, PageVO> { page, offers ->
            logPageMetrics(page)
            toPageViewState(page, offers)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .let {
                    disposables.add(
                            it.subscribe(
                                    { channel ->
                                        pageResult.value = channel
                                    },
                                    { error: Throwable ->
                                        logErrorWithContext(error, "loadChannelPage", "")
                                        // An expired token is reported apart from other failures.
                                        errorLive.value =
                                                if (error.isExpiredToken()) ErrorData(ErrorType.ERROR_EXPIRED_TOKEN)
                                                else ErrorData(ErrorType.ERROR_UNKNOWN)
                                    }
                            )
                    )
                }
    }

    /**
     * pageData, channelUrl, error and selectedPosition expose the private holders read-only, so
     * only this ViewModel writes to them.
     */
    override val pageData: LiveData<PageVO> get() {
        return pageResult
    }

    override val channelUrl: String? get() {
        return currentUrl
    }

    override val error: LiveData<ErrorData> get() {
        return errorLive
    }

    override val selectedPosition: LiveData<Pair<Int, RowVO>> get() {
        return rowLive
    }

    /**
     * Clearing and then disposing stops all running loads; once disposed, the composite also
     * disposes any subscription added to it later.
     */
    override fun onCleared() {
        disposables.clear()
        disposables.dispose()
    }

    /**
     * position is passed through unchanged to the posted pair; recommended decides whether the URL
     * gets recommendation parameters and is stored on the resulting row.
     */
    override fun selectRow(position: Int, rowUrl: String, recommended: Boolean) {
        Logger2.DebugLogger.debug(
                "Loading row $position with url: $rowUrl"
        )
        // The rewritten URL is also the one used as href fallback below, so a recommended row
        // keeps the parameterised URL.
        val requestRowUrl = if (recommended) buildRowUrl(rowUrl) else rowUrl
        val row = rowUseCase.getRow2(requestRowUrl)
                .map { rowBO ->
                    // Rows without their own href keep the url they were requested with
                    if (rowBO.href.isEmpty()) {
                        rowBO.copy(
                                href = requestRowUrl
                        )
                    } else {
                        rowBO
                    }
                }
                .map { rowBO -> toRowModel(rowBO, true, recommended) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        disposables.add(
                row.subscribe(
                        {
                            rowLive.value = Pair(position, it!!)
                        },
                        { error: Throwable ->
                            if (error.isExpiredToken()) {
                                errorLive.value = ErrorData(ErrorType.ERROR_EXPIRED_TOKEN)
                            } else {
                                Logger2.DebugLogger.error(error)
                                rowLive.value =
                                        Pair(
                                                position, RowVO(
                                                        href = "",
                                                        id = "",
                                                        title = "",
                                                        type = ViewType.EMPTY,
                                                        itemRows = ArrayList(),
                                                        rowSize = ImageSize.UNKNOWN
                                                )
                                        )
                            }
                        }
                )
        )
    }

    companion object {
        /**
         * Passed with every channel page request in loadChannel to choose which row types the page
         * returns.
         */
        private val rowTypes = listOf(
                RowTypeBO.FORMAT,
                RowTypeBO.EPISODE,
                RowTypeBO.VIDEO,
                RowTypeBO.WATCHING,
                RowTypeBO.CONTINUEWATCHING,
                RowTypeBO.FACES,
                RowTypeBO.VERTICAL_FORMAT,
                RowTypeBO.HIGHLIGHT,
                RowTypeBO.VERTICAL_U7D,
                RowTypeBO.U7D,
                RowTypeBO.RECORDING,
                RowTypeBO.CHANNELS,
                RowTypeBO.PREMIERE,
                RowTypeBO.IMAGE,
                RowTypeBO.TAGS,
                RowTypeBO.HORIZONTAL_INFO,
                RowTypeBO.MOSAIC,
                RowTypeBO.TOP_10,
                RowTypeBO.LIVE,
                RowTypeBO.LIVE_CHANNEL,
                RowTypeBO.OFFERS,
                RowTypeBO.EDITORIALAGGREGATOR,
                RowTypeBO.OFFERS,
                RowTypeBO.PROMOTION,
                RowTypeBO.EDITORIALAGGREGATOR_VERTICAL
        )
    }
}
