/*
 * Loads a tag, genre or keyword page on an io thread, maps it into view models and posts it on the
 * main thread to pageLiveData1. Failures are posted to error instead. The mapping runs from page
 * to rows to items, and rows whose type has no matching ViewType are dropped. The first page
 * emitted also sends a screen-view metric and stores the metrics url that getMetricsUrl returns.
 */
package com.dorroria.atresplayer.tv.ui.detail.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ContentKind
import app.model.ErrorData
import app.model.ErrorType
import app.model.ItemRowVO
import app.model.PageTagGenreKeyword
import app.model.RowVO
import app.model.ViewType
import app.util.toPageTagGenreKeywordMetric
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirst
import com.dorroria.atresplayer.tv.util.ImageSize
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.PageTagGenreKeywordBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageTagGenreKeywordUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CategoryDetailViewModel @Inject constructor(
        private val launchMgr: AppConfig,
        private val rowUseCase: RowUseCase,
        private val connectionUseCase: NetworkUseCase,
        private val advertisingIdUseCase: AdvertisingIdUseCase,
        private val tagGenreKeywordDetailUseCase: PageTagGenreKeywordUseCase,
        private val itemRowMapper: ItemMapper,
        private val imageMapper: ImageMapper) : ViewModel() {
    private val disposables = CompositeDisposable()

    private val pageLiveData = MutableLiveData<PageTagGenreKeyword>()
    val pageLiveData1: LiveData<PageTagGenreKeyword>
        get() = pageLiveData

    private val rowLiveData = MutableLiveData<Pair<Int, RowVO>>()

    private val errorLiveData = MutableLiveData<ErrorData>()
    val error: LiveData<ErrorData>
        get() = errorLiveData

    /**
     * Stays null until trackPage has run for a loaded page.
     */
    private var metricsUrl: String? = null

    fun getMetricsUrl(): String? = metricsUrl

    /**
     * Each call adds another subscription to disposables.
     */
    fun loadPage(pageUrl: String) {
        // subscribeOn moves the fetch and the mapping to the io scheduler. observeOn delivers the
        // results on the main thread, which setValue requires. trackPage is only called for a
        // non-null page.
        disposables.add(
                tagGenreKeywordDetailUseCase.getPageTagGenreKeywords(pageUrl).withDoOnFirst { if (it != null) trackPage(it) }
                        .map(::toPageModel)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(Consumer { pageLiveData.setValue(it) },
                                Consumer {
                                    // An expired token becomes ERROR_EXPIRED_TOKEN without
                                    // logging. Any other throwable is logged and reported as
                                    // ERROR_UNKNOWN.
                                    errorLiveData.setValue(
                                            if (it.isExpiredToken()) ErrorData(ErrorType.ERROR_EXPIRED_TOKEN)
                                            else {
                                                Logger2.e(it)
                                                ErrorData(ErrorType.ERROR_UNKNOWN)
                                            })
                                })
        )
    }

    /**
     * ContentKind.valueOf throws if pageType's string matches no constant. Because this runs
     * inside map, the throw reaches the error consumer. A null rowU7D gives an empty href.
     */
    private fun toPageModel(pageBO: PageTagGenreKeywordBO): PageTagGenreKeyword {
        return PageTagGenreKeyword(pageBO.title, pageBO.seoTitle, pageBO.seoDescription,
                toRowModels(pageBO.rows), ContentKind.valueOf(pageBO.pageType.toString()),
                pageBO.selfUrl, pageBO.ads, pageBO.metricDataBO, pageBO.rowU7D?.href ?: "")
    }

    /**
     * Returns null for a null row or an unknown type. When forceEmptyRow is set and the row has no
     * items, the type becomes "EMPTY". Otherwise the row's type name is looked up in ViewType. For
     * example, a type name with no ViewType constant yields null. rowSize is matched to ImageSize
     * by name and falls back to UNKNOWN.
     */
    private fun toRowModel(
            rowBO: RowBO?,
            forceEmptyRow: Boolean,
            recommended: Boolean
    ): RowVO? {
        return rowBO?.let { row ->
            val type = if (forceEmptyRow && row.itemRows.isEmpty()) {
                Logger2.d("row \"${row.title}\" is empty: ${row.href}")
                "EMPTY"
            } else {
                row.type.name
            }
            ViewType.values().find { it.name == type }?.let { viewType ->
                RowVO(row.href, row.id, row.title, viewType, toItemModels(row),
                        row.rowSize?.let { size -> ImageSize.values().firstOrNull { it.name == size } } ?: ImageSize.UNKNOWN, recommended,
                                hideTitle = row.hideTitle,
                                image = imageMapper.map(row.image),
                                claim = row.claim,
                                subTitle = row.subTitle,
                                description = row.description,
                )
            }
        }
    }

    /**
     * Items the mapper returns as null are skipped. A see-more entry is appended only if at least
     * one item remains and hasNext is true. For example, 3 mapped items with hasNext gives 4
     * entries, the last being see-more, while 0 items gives an empty list.
     */
    private fun toItemModels(rowBO: RowBO): MutableList<ItemRowVO> {
        val items = mutableListOf<ItemRowVO>()
        rowBO.itemRows.mapNotNullTo(items) { itemRowMapper.mapItemRow(it) }
        if (items.isNotEmpty() && rowBO.pageInfoMiniBO.hasNext) {
            items.add(ItemRowVO.createSeeMore(rowBO.href))
        }
        return items
    }

    /**
     * A null list gives an empty list. Order is kept and rows that map to null are dropped.
     * forceEmptyRow is passed as false.
     */
    private fun toRowModels(rows: List<RowBO>?): List<RowVO> {
        val result = mutableListOf<RowVO>()
        rows?.map { toRowModel(it, false, it.recommended) }?.mapNotNullTo(result) { it }
        return result
    }

    /**
     * metricsUrl is set before the event is sent. The event builder is passed as a lambda, and it
     * adds the page metric and the seoTitle as variable 8.
     */
    private fun trackPage(pageTag: PageTagGenreKeywordBO) {
        metricsUrl = pageTag.metricDataBO.url
        launchMgr.trackScreenView {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                    .setPage(pageTag.toPageTagGenreKeywordMetric())
                    .setVariable8(pageTag.metricDataBO.seoTitle)
        }
    }
}
