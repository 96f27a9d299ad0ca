/*
 * Loads a channel page as an RxJava stream, turns it into view models and hands the result to
 * observers through LiveData. loadChannelPage asks for the page with SUPPORTED_ROW_TYPES and
 * subscribes on the io scheduler. In its map step it records the screen-view metric and then
 * converts the page through toPageModel, toRowDataList, toRowData and toItemRows. The finished
 * PageVO, or an ErrorData on failure, is posted on the main thread. Every subscription is held in
 * disposables so onCleared can release it.
 */
package com.dorroria.atresplayer.tv.ui.home.originals

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Logger2
import app.mapper.EnumParser
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.mapper.LinkMapper
import app.mapper.MetricDataMapper
import app.model.ErrorData
import app.model.ErrorType
import app.model.ItemRowVO
import app.model.PageVO
import app.model.RowVO
import app.model.ViewType
import app.util.toPageMetric
import app.util2.logErrorWithContext
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.OneTimeEvent
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.PageBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OriginalsViewModel2 @Inject constructor(
        private val launchMetricsManager: AppConfig,
        private val channelUseCase: ChannelUseCase,
        private val rowUseCase: RowUseCase,
        private val connectionUseCase: NetworkUseCase,
        private val advertisingIdUseCase: AdvertisingIdUseCase,
        private val itemRowMapper: ItemMapper,
        private val linkMapper: LinkMapper,
        private val metricDataMapper: MetricDataMapper,
        private val imageMapper: ImageMapper,
        private val rowSizeMapper: EnumParser

) : ViewModel(), OriginalsViewModel {
    /**
     * Assigned only when the tracker runs the screen-view block, so channelId is null
     * until then.
     */
    private var metricUrl: String? = null
    /**
     * Collects each loadChannelPage subscription so that onCleared can stop any load still in
     * flight.
     */
    private val disposables = CompositeDisposable()

    private val resourceLiveData = MutableLiveData<OneTimeEvent<NavigationTarget>>()
    /**
     * Written only by the error branch of loadChannelPage, on the main thread.
     */
    private val errorLiveData = MutableLiveData<ErrorData>()
    private val pageLiveData = MutableLiveData<PageVO>()
    private val rowUpdatesLiveData = MutableLiveData<Pair<Int, RowVO>>()
    /**
     * imageUrl is always empty here, and a null linkU7D stays null instead of being mapped.
     */
    private fun toPageModel(pageBO: PageBO): PageVO {
        return PageVO(pageBO.title,
                pageBO.channels,
                imageUrl = "",
                rows = toRowDataList(pageBO.rows),
                metricDataVO = metricDataMapper.map(pageBO.metricData),
                linkU7D = pageBO.linkU7D?.let { linkMapper.map(it) },
                claim = pageBO.claim,
                isPremiumContent = pageBO.isPremiumContent
        )
    }

    /**
     * forceEmptyRow gives EMPTY only when the row also has no items; otherwise the view type is
     * the ViewType whose name equals the row type's enum name. A type with no same-named ViewType
     * falls back to FORMAT. toRowDataList always passes false, so rows built by this class never
     * become EMPTY.
     */
    private fun toRowData(rowBO: RowBO, forceEmptyRow: Boolean, recommended: Boolean): RowVO {
        val viewType = when {
            forceEmptyRow
                    && rowBO.itemRows.isEmpty() -> {
                Logger2.d("row \"${rowBO.title}\" is empty: ${rowBO.href}")
                ViewType.EMPTY
            }
            else -> ViewType.values().find { it.name == rowBO.type.name } ?: ViewType.FORMAT
        }
        // The title is always blank and hideTitle always true, whatever the row carries.
        return RowVO(href = rowBO.href, itemRows = toItemRows(rowBO), title = "",
                id = rowBO.id, type = viewType
                , rowSize = rowSizeMapper.parseEnum(rowBO.rowSize)
                , recommended = recommended, hideTitle = true
                , image = imageMapper.map(rowBO.image), claim = rowBO.claim
                , subTitle = rowBO.subTitle, description = rowBO.description)
    }

    /**
     * Items that mapItemRow maps to null are dropped silently, so the result can be shorter than
     * rowBO.itemRows.
     */
    private fun toItemRows(rowBO: RowBO): MutableList<ItemRowVO> {
        val itemRowItems = mutableListOf<ItemRowVO>()
        rowBO.itemRows.forEach {
            itemRowMapper.mapItemRow(it, true)?.let { itemRow -> itemRowItems.add(itemRow) }
        }

        // A see-more entry is appended only when at least one item survived, more pages exist and
        // the row is not HIGHLIGHT. For example, 3 mapped items with hasNext true in a FORMAT row
        // give 4 entries, the last one linking to rowBO.href.
        if (itemRowItems.isNotEmpty() && rowBO.pageInfoMiniBO.hasNext && rowBO.type != RowTypeBO.HIGHLIGHT) {
            itemRowItems.add(ItemRowVO.createSeeMore(rowBO.href))
        }
        return itemRowItems
    }

    /**
     * Null rows give null rather than an empty list, and each row keeps its own recommended flag.
     */
    private fun toRowDataList(rows: List<RowBO>?): List<RowVO>? =
            rows?.map { toRowData(it, forceEmptyRow = false, recommended = it.recommended) }

   override val pageResult: LiveData<PageVO> get() = pageLiveData


    /**
     * Returns the metric URL captured by trackPageMetrics, not a value taken from the page's
     * channels.
     */
    override val channelId: String? get() = metricUrl

    companion object {
        // Row types requested when loading a channel page
        private val SUPPORTED_ROW_TYPES = listOf(RowTypeBO.FORMAT, RowTypeBO.EPISODE,
                RowTypeBO.VIDEO, RowTypeBO.WATCHING, RowTypeBO.CONTINUEWATCHING, RowTypeBO.FACES,
                RowTypeBO.VERTICAL_FORMAT, RowTypeBO.HIGHLIGHT, RowTypeBO.VERTICAL_U7D, RowTypeBO.U7D,
                RowTypeBO.RECORDING, RowTypeBO.CHANNELS, RowTypeBO.PREMIERE, RowTypeBO.IMAGE,
                RowTypeBO.TAGS, RowTypeBO.HORIZONTAL_INFO, RowTypeBO.MOSAIC, RowTypeBO.TOP_10,
                RowTypeBO.LIVE, RowTypeBO.LIVE_CHANNEL)
    }

    /**
     * Called inside the map step, so the metric block is handed to trackScreenView before the page
     * is converted and posted. The event carries the page metric and the SEO title as variable 8.
     */
    private fun trackPageMetrics(page: PageBO) {
        launchMetricsManager.trackScreenView {
            metricUrl = page.metricData.url
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                    .setPage(page.toPageMetric())
                    .setVariable8(page.metricData.seoTitle)
        }
    }

    /**
     * Clearing and then disposing ends the running subscriptions, and a disposed composite also
     * disposes anything added later.
     */
    override fun onCleared() {
        disposables.clear()
        disposables.dispose()
    }

    override val error: LiveData<ErrorData> get() = errorLiveData

    /**
     * Each call starts a new independent load, so repeated calls can post pages in whatever order
     * their requests finish.
     */
    override fun loadChannelPage(channelPageUrl: String) {
        disposables.add(channelUseCase.getChannelPage(channelPageUrl, SUPPORTED_ROW_TYPES)
                .map { page ->
                    trackPageMetrics(page)
                    toPageModel(page)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pageLiveData.value = it
                }, {
                    // Failures thrown by trackPageMetrics or toPageModel also arrive here, because
                    // they run inside the stream.
                    logErrorWithContext(it, "loadChannelPage", "")
                    // An expired token maps to ERROR_EXPIRED_TOKEN, and any other error to
                    // ERROR_UNKNOWN.
                    errorLiveData.value = when {
                        it.isExpiredToken() -> ErrorData(ErrorType.ERROR_EXPIRED_TOKEN)
                        else -> ErrorData(ErrorType.ERROR_UNKNOWN)
                    }
                })
        )
    }


}
