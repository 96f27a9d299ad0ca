/*
 * Fetches a face detail page for a URL, maps it into the screen model and publishes the result or
 * an error through LiveData. Inside loadFacePage, the use case stream first passes the business
 * object to withDoOnFirst with applyPageMetrics, which records metricsUrl and a screen view.
 * buildPage then converts the object on the IO scheduler, and the result is posted on the main
 * thread. buildRows puts a blank tab-title row first, followed by rows built by buildRow and
 * buildItems.
 */
package com.dorroria.atresplayer.tv.ui.detail.face

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirst
import com.dorroria.atresplayer.tv.util.BufferedLiveData
import com.dorroria.atresplayer.tv.util.ImageSize
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.OneTimeEvent
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.FaceDetailPageBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.FacePageUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import app.model.ErrorData
import app.model.ErrorType
import app.model.FaceDetailPage
import app.model.ItemRowVO
import app.model.RowVO
import app.model.ViewType
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.util.toFaceDetailMetric
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * [FacePageViewModel] is the ViewModel that exposes data related to the Face page Screen
 */
class FacePageViewModel @Inject constructor(
        private val launchMgr: AppConfig,
        private val faceDetailUseCase: FacePageUseCase,
        private val rowUseCase: RowUseCase,
        private val connectionUseCase: NetworkUseCase,
        private val advertisingIdUseCase: AdvertisingIdUseCase,
        private val itemRowMapper: ItemMapper,
        private val imageMapper: ImageMapper
) : ViewModel() {
    companion object {
        /**
         * Sent with every page request; buildRow also drops any row whose type name matches no
         * ViewType constant.
         */
        private val supportedRowTypes = listOf(RowTypeBO.FORMAT, RowTypeBO.EPISODE, RowTypeBO.VIDEO, RowTypeBO.FACES)
    }

    /**
     * Stays null until a page object reaches applyPageMetrics, and is replaced by each later one.
     */
    var metricsUrl: String? = null
        private set
    /**
     * Holds every page subscription, so onCleared can stop them all at once.
     */
    private val disposables: CompositeDisposable
    private val tabsData = MutableLiveData<OneTimeEvent<NavigationTarget>>()
    private val errorData = MutableLiveData<ErrorData>()
    private val pageData = MutableLiveData<FaceDetailPage>()
    private val tabSelection = BufferedLiveData<Pair<Int, RowVO>>(false)

    init {
        disposables = CompositeDisposable()
    }

    fun getError(): LiveData<ErrorData> = errorData
    fun getPageData(): LiveData<FaceDetailPage> = pageData

    override fun onCleared() {
        // Clearing first disposes of current subscriptions; after dispose, RxJava disposes
        // anything added later straight away.
        disposables.clear()
        disposables.dispose()
    }

    fun loadFacePage(facePageUrl: String) {
        // Each call adds a new subscription and leaves any earlier one running.
        disposables.add(faceDetailUseCase.getFacePage(facePageUrl, supportedRowTypes)
                .withDoOnFirst { applyPageMetrics(it) }
                .map { buildPage(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // observeOn puts this on the main thread, where setting LiveData value is
                    // allowed.
                    pageData.value = it
                }, {
                    // Expired tokens get their own error type without logging; every other failure
                    // is logged and reported as ERROR_UNKNOWN.
                    errorData.value = when {
                        it.isExpiredToken() -> ErrorData(type = ErrorType.ERROR_EXPIRED_TOKEN)
                        else -> {
                            Logger2.debugLogger.e(it)
                            ErrorData(type = ErrorType.ERROR_UNKNOWN)
                        }
                    }
                }))
    }

    private fun applyPageMetrics(pageBO: FaceDetailPageBO) {
        with(pageBO) {
            // Set before the screen view is tracked, so metricsUrl already matches the page being
            // reported.
            metricsUrl = metricDataBO.url
            launchMgr.trackScreenView {
                MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                        .setPage(pageBO.toFaceDetailMetric())
                        .setVariable8(metricDataBO.seoTitle)
            }
        }
    }

    /**
     * Blank placeholder row that buildRows always puts at index 0.
     */
    private fun emptyTabTitles(): RowVO = RowVO(
            href = "",
            id = "",
            title = "",
            type = ViewType.TITLE_TAB,
            itemRows = ArrayList(),
            rowSize = ImageSize.UNKNOWN)

    /**
     * A null description or missing character image becomes an empty string instead of null.
     */
    private fun buildPage(pageBO: FaceDetailPageBO): FaceDetailPage = with(pageBO) {
        FaceDetailPage(
                title = title,
                description = description ?: "",
                image = image?.imagesList?.character ?: "",
                rows = buildRows(rows, emptyTabTitles()),
                metricDataBO = metricDataBO
        )
    }

    /**
     * Returns null for a null row or for a type name with no matching ViewType, and buildRows then
     * drops it.
     */
    private fun buildRow(rowBO: RowBO?, forceEmptyRow: Boolean, recommended: Boolean): RowVO? = when {
            rowBO == null -> null
            else -> {
                // Only when forceEmptyRow is true and the row has no items is the lookup done by
                // the name "EMPTY"; buildRows always passes false.
                val type = if (forceEmptyRow && rowBO.itemRows.isEmpty()) {
                    Logger2.debugLogger.d("row \"${rowBO.title}\" is empty: ${rowBO.href}")
                    "EMPTY"
                } else {
                    rowBO.type.name
                }
                val href = rowBO.href
                val id = rowBO.id
                val title = rowBO.title
                // This return exits buildRow itself, so an unmatched type yields no row at all.
                val viewType = ViewType.values().firstOrNull { it.name == type } ?: return null
                val items = buildItems(rowBO)
                val hideTitle = rowBO.hideTitle
                val rowBOImage = imageMapper.map(rowBO.image)
                val claim = rowBO.claim
                val subTitle = rowBO.subTitle
                val description = rowBO.description
                // Every row built here gets UNKNOWN, whatever the row type.
                val rowSize = ImageSize.UNKNOWN
                val isRecommended = recommended
                RowVO(href, id, title, viewType, items, rowSize, isRecommended, hideTitle = hideTitle, image = rowBOImage, claim = claim, subTitle = subTitle, description = description)
            }
        }

    private fun buildItems(rowBO: RowBO): MutableList<ItemRowVO> {
        // Items the mapper cannot convert are dropped. For example, 3 item rows with one
        // unmappable give 2 items.
        val items = rowBO.itemRows.mapNotNull { itemRowMapper.mapItemRow(it) }.toMutableList()
        // The see-more entry is added only if at least one item survived and more pages exist, so
        // 2 items with hasNext become 3.
        if (items.isNotEmpty() && rowBO.pageInfoMiniBO.hasNext) {
            items += ItemRowVO.createSeeMore(rowBO.href)
        }
        return items
    }

    /**
     * The result always holds at least the tab-title row, even when rows is null.
     */
    private fun buildRows(rows: List<RowBO>?, tabTitles: RowVO): List<RowVO> {
        val result = mutableListOf<RowVO>()
        result += tabTitles
        // Each row keeps its own recommended flag.
        result += rows?.mapNotNull { buildRow(it, forceEmptyRow = false, recommended = it.recommended) } ?: emptyList()
        return result
    }
}
