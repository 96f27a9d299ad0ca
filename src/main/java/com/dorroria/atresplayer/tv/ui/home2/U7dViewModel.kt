/*
 * Loads a section page for a URL in the background and maps its rows into view objects. It
 * publishes the results through LiveData on the main thread. A page's optional U7D row is kept
 * apart as firstRow, and rowsLiveData merges it in front of the regular rows. Both subscriptions,
 * the page load and the channel-update stream used for the loading flag, go into one
 * CompositeDisposable that is cleared when the ViewModel is cleared. Errors reach the view only as
 * ErrorData values.
 */
package com.dorroria.atresplayer.tv.ui.home2

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.EnumParser
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.mapper.RowTypeMapper
import app.model.ErrorData
import app.model.ErrorType
import app.model.ImageList
import app.model.ItemRowVO
import app.model.RowVO
import app.model.ViewType
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import app.util.toSectionPageMetric
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirst
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.SectionPageBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import com.velrilix.atresplayercore.usecase.usecase.SectionUseCase
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class U7dViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val sectionUseCase: SectionUseCase,
    private val rowUseCase: RowUseCase,
    private val channelUseCase: ChannelUseCase,
    private val connectionUseCase: NetworkUseCase,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    private val imageMapper: ImageMapper,
    private val itemRowMapper: ItemMapper,
    private val rowTypeMapper: RowTypeMapper,
    private val rowSizeMapper: EnumParser,
) : ViewModel(), SectionViewModel {

    /**
     * Holds the subscriptions from loadUrl and refresh, so that onCleared can stop them together.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // Clearing disposes every stream still running, so no callback writes to LiveData after
        // the ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }

    /**
     * This is null until setMetricUrl is called or the trackPage lambda runs. After that it holds
     * the last URL written by either one.
     */
    override val screenTitle: String? get() = metricUrl
    private var metricUrl: String? = null

    private val errorData = MutableLiveData<ErrorData>()
    override val error: LiveData<ErrorData> get() = errorData

    private val rowsData = MutableLiveData<List<RowVO>>()
    override val u7dRows: LiveData<List<RowVO>> get() = rowsData

    private val navigationData = MutableLiveData<Pair<ImageList, String>>()
    override val navigationEvent: LiveData<Pair<ImageList, String>> get() = navigationData

    private val rowUpdates = MutableLiveData<Pair<Int, RowVO>>()

    private val loadingData = MutableLiveData<Boolean>()
    override val loadingStatus: LiveData<Boolean> get() = loadingData

    private val firstRowData = MutableLiveData<RowVO>()
    /**
     * It may hold null, because loadUrl assigns the page's optional U7D row directly.
     */
    val firstRow: LiveData<RowVO> = firstRowData

    /**
     * This must stay below firstRow and rowsData. Property initializers run in order, and
     * createRowsWithFirst reads both at once, so moving this line up would pass uninitialised
     * sources to addSource.
     */
    private val rowsWithFirst = createRowsWithFirst()
    override val rowsLiveData: LiveData<List<RowVO>> get() = rowsWithFirst

    /**
     * This is true only when the string has at least one non-whitespace character. For example, "
     * " is rejected.
     */
    private fun isValidUrl(url: String) = url.isNotBlank() && url.isNotEmpty()

    private fun mapRow(
        row: RowBO,
        forceEmptyRow: Boolean = false,
        recommended: Boolean = false
    ): RowVO {

        // EMPTY is chosen only when forced and the row has no items. Both callers here use the
        // defaults, so the type always comes from rowTypeMapper.
        val type: ViewType = when {
            forceEmptyRow && row.itemRows.isEmpty() -> ViewType.EMPTY
            else -> rowTypeMapper.map(row.type)
        }

        val items: MutableList<ItemRowVO> = mutableListOf()
        row.itemRows.forEach {

            // Items the mapper cannot convert are logged and dropped. As a result, items can be
            // shorter than row.itemRows.
            val itemRow = itemRowMapper.mapItemRow(it)
            if (itemRow != null) {
                items.add(itemRow)

            } else {
                Logger2.debugLogger.d("Error parsing item ${it.title}")
            }
        }

        // Suppose 3 items map and more pages exist in a non-HIGHLIGHT row. The row then gets 4
        // entries, the last a see-more tile that points to the U7D href if present and otherwise
        // to href.
        if (items.isNotEmpty() && row.pageInfoMiniBO.hasNext && row.type != RowTypeBO.HIGHLIGHT) {
            items.add(ItemRowVO.createSeeMore(row.hrefU7D ?: row.href))
        }

        return RowVO(
            href = row.hrefU7D ?: row.href,
            id = row.id,
            title = row.title,
            type = type,
            itemRows = items,
            rowSize = rowSizeMapper.parseEnum(row.rowSize),
            recommended = recommended,
            defaultSortType = row.defaultSortType,
            hideTitle = row.hideTitle,
            image = imageMapper.map(row.image),
            claim = row.claim,
            subTitle = row.subTitle,
            description = row.description,
        )
    }

    /**
     * Each row is mapped with the default flags, so it is never forced empty or marked
     * recommended.
     */
    private fun mapRows(rowsBO: List<RowBO>): List<RowVO> = rowsBO.map(::mapRow)

    private fun trackPage(page: SectionPageBO) {
        launchMgr.trackScreenView {
            // This runs inside the tracking lambda, so screenTitle takes the page's metric URL as
            // a side effect of building the event.
            this@U7dViewModel.metricUrl = page.metricData.url
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setPage(page.toSectionPageMetric())
                .setVariable8(page.metricData.seoTitle)
        }
    }

    private fun createRowsWithFirst(): MediatorLiveData<List<RowVO>> {
        val result = MediatorLiveData<List<RowVO>>()

        // Fuente 1: first row
        result.addSource(firstRow) { first ->
            val current = u7dRows.value?.toMutableList() ?: return@addSource
            first?.let { current.add(0, it) }
            result.value = current
        }

        // Fuente 2: rows normales
        result.addSource(u7dRows) { rows ->
            val current = rows.toMutableList()
            // The first row is prepended. For example, rows [A, B] with first row F give [F, A,
            // B], and a null first row leaves [A, B].
            firstRow.value?.let { first -> current.add(0, first) }
            result.value = current
        }

        return result
    }

    override fun setMetricUrl(url: String?) {
        metricUrl = url
    }

    @SuppressLint("NullSafeMutableLiveData")
    override fun loadUrl(url: String) {
        // An invalid URL reports ERROR_UNKNOWN right away, without making a request.
        if (isValidUrl(url)) {
            disposables.add(
                sectionUseCase.getSectionPage(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .withDoOnFirst(::trackPage)
                    .map {
                        val image = imageMapper.map(it.image)
                        // A missing image list falls back to an empty ImageList. It is paired with
                        // the page title to form the navigation event.
                        val imageItem = (image.getImagesList() ?: ImageList()) to it.title

                        // A page without rowU7D yields a null first row.
                        val firstRowData = it.rowU7D?.let { row -> mapRow(row) }
                        val rowsData = mapRows(it.rows.orEmpty())

                        Triple(imageItem, firstRowData, rowsData)
                    }
                    .subscribe(
                        {
                            navigationData.value = it.first
                            // firstRow is set before rowsData. On the first load, the firstRow
                            // source returns early because no rows exist yet, and the rows source
                            // then emits [first, rows…]. On a reload, the merged list is emitted
                            // twice: once with the old rows and once with the new rows.
                            firstRowData.value = it.second
                            rowsData.value = it.third
                        },
                        {
                            // Expired-token failures are reported without logging. Any other
                            // failure is logged and reported as ERROR_UNKNOWN.
                            val errorType = if (it.isExpiredToken()) {
                                ErrorType.ERROR_EXPIRED_TOKEN
                            } else {
                                Logger2.debugLogger.e(it)
                                ErrorType.ERROR_UNKNOWN
                            }

                            errorData.value = ErrorData(errorType)
                        }
                    )
            )
        } else {
            errorData.value = ErrorData(ErrorType.ERROR_UNKNOWN)
        }
    }

    override fun isSectionUrl(url: String): Boolean {
        // The match is by substring, so any URL that contains one of these three endpoints counts,
        // including one with extra query text appended.
        return url.contains("https://api.tvplatform.example/client/v1/row/continueWatching") ||
                url.contains("https://api.tvplatform.example/client/v1/row/recommended?context=home&contentType=ATPFormat&vb=v2") ||
                url.contains("https://api.tvplatform.example/client/v1/row/following")
    }

    override fun refresh() {
        disposables.add(
            channelUseCase.observeChannelUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // The loading flag mirrors each boolean emitted by the channel-update
                        // stream.
                        loadingData.value = it
                    },
                    {
                        Logger2.debugLogger.e(it)
                        // After a stream error, loading is forced to false so the status does not
                        // stay true.
                        loadingData.value = false
                    }
                )
        )
    }

    @Deprecated("Esta clase hay que refactorizarla")
    companion object {}
}
