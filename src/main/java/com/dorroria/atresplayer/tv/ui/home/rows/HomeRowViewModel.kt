/*
 * Loads one content row for the TV home screen, either straight from a row URL or through a
 * section page whose first row is then fetched, and pages more results into a grid. loadRow
 * cancels pending work and resets paging state, then getRow picks the section or plain-row source
 * and posts the mapped row to row. loadNextPageIfNeeded then fetches further pages through
 * getNextPage and posts them to nextPage. The paging fields are shared by both paths, so paging
 * only starts once a row load has set hasNextPage and nextUrl. Failures go to error, with expired
 * tokens reported separately, and screen-view metrics go through AppConfig.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.analytics.page.PageMetadata
import app.mapper.ChannelPropertyMapper
import app.model.ErrorData
import app.model.ErrorType
import app.model.RowVO
import app.util.slugify
import app.util.toSectionPageMetric

import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirst
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirstSingle
import com.dorroria.atresplayer.tv.util.ImageSize
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.SectionPageBO
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import com.velrilix.atresplayercore.usecase.usecase.SectionUseCase

import logging.Logger2

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class HomeRowViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val managerMapper: RowMapper,
    private val rowUseCase: RowUseCase,
    private val sectionUseCase: SectionUseCase,
    private val channelUseCase: ChannelUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val pagePicturePairMapper: ChannelPropertyMapper
) : ViewModel() {

    companion object {

        /**
         * SNAP_TO is the column count of a horizontal grid, and vertical grids use one more;
         * PAGE_SIZE is the item count asked for in every row-page request.
         */
        private const val BASE_API_URL = "https://api.streaming.example"
        private const val CONTINUE_WATCHING_URL = "$BASE_API_URL/client/v1/row/continueWatching"
        private const val MY_RECOMMENDATIONS_URL = "$BASE_API_URL/client/v1/row/recommended?context=home&contentType=ATPFormat&vb=v2"
        private const val FOLLOWING_URL = "$BASE_API_URL/client/v1/row/following"
        private const val SNAP_TO = 4
        private const val PAGE_SIZE = 10
    }

    /**
     * pageIndex is the zero-based page last requested, and nextUrl is the URL that later pages are
     * fetched from; both are reset by resetValues on every loadRow.
     */
    private var pageIndex = 0
    private var hasNextPage = false
    /**
     * Set before a page request and cleared in doFinally, so loadNextPageIfNeeded cannot start a
     * second page request while one is in flight.
     */
    private var isLoadingNextPage = false
    private var nextUrl: String? = null
    private var sectionPage: SectionPageBO? = null
    private var sortType: String? = null
    private var baseUrl: String? = null

    private val errorLiveData = MutableLiveData<ErrorData>()
    private val rowLiveData = MutableLiveData<RowVO>()
    private val nextPageLiveData = MutableLiveData<RowVO>()
    private val channelLiveData = MutableLiveData<Pair<Boolean, String>>()

    val row: LiveData<RowVO> get() = rowLiveData
    val nextPage: LiveData<RowVO> get() = nextPageLiveData
    val error: LiveData<ErrorData> get() = errorLiveData

    /**
     * Matches by substring, so the recommendations URL only matches when the whole query string is
     * present in the same order.
     */
    private fun isUserRowUrl(url: String): Boolean =
        url.contains(CONTINUE_WATCHING_URL) || url.contains(MY_RECOMMENDATIONS_URL) || url.contains(FOLLOWING_URL)

    /**
     * Overrides the default event fields for the three user rows by checking the page URL against
     * their tracking paths, e.g. "/usuario/seguir-viendo". Any other URL just attaches the page
     * metadata.
     */
    private fun applyUserRowMetrics(builder: MetricsEvent, page: PageMetadata?): MetricsEvent {
        val currentUrl = page?.url.orEmpty()
        return when {
            currentUrl.contains(buildUserRowPath(CONTINUE_WATCHING_URL)) ->
                builder.setVariable8("Seguir viendo")
                    .appendValueTo3("usuario")
                    .appendValueTo4("seguir-viendo")
                    .setPageType(page?.pageType ?: "no aplica")
            currentUrl.contains(buildUserRowPath(MY_RECOMMENDATIONS_URL)) ->
                builder.setVariable8("Mis recomendaciones")
                    .appendValueTo3("usuario")
                    .appendValueTo4("recomendaciones")
                    .setPageType(page?.pageType ?: "no aplica")
            currentUrl.contains(buildUserRowPath(FOLLOWING_URL)) ->
                builder.setVariable8("Siguiendo")
                    .appendValueTo3("usuario")
                    .appendValueTo4("siguiendo")
                    .setPageType(page?.pageType ?: "no aplica")
            else -> builder.setPage(page)
        }
    }

    /**
     * Joins baseUrl, minus a trailing slash or empty when null, with the slugified title, giving
     * something like "/slug" when baseUrl is null.
     */
    private fun buildTrackingPath(title: String): String = "${baseUrl?.removeSuffix("/") ?: ""}/${title.slugify()}"

    fun loadNextPageIfNeeded(index: Int, size: Int, isVertical: Boolean) {

        Logger2.debug("PAGINACION -- getNextPage - hasNextPage - $hasNextPage")
        Logger2.debug("PAGINACION -- isLoadingNextPage - $isLoadingNextPage")

        // Does nothing until a loaded page reported hasNext and no page request is pending; a null
        // or blank nextUrl at that point is reported as an unknown error.
        if (hasNextPage && !isLoadingNextPage) {
            val finalUrl = nextUrl
            if (finalUrl != null && !finalUrl.isNonBlank()) {
                errorLiveData.postValue(ErrorData(ErrorType.ERROR_UNKNOWN))
            } else if (finalUrl != null) {
                // pageIndex is raised before the request and lowered again in getNextPage's error
                // handler, so a failed page can be asked for again.
                if (index >= 0 && checkPositionForNextPage(index, size, isVertical)) {
                    pageIndex++
                    isLoadingNextPage = true
                    getNextPage(finalUrl)
                }
            } else {
                errorLiveData.postValue(ErrorData(ErrorType.ERROR_UNKNOWN))
            }
        }
    }

    /**
     * Treats the two arrays as parallel and returns the sort value at the first index whose query
     * equals the current sortType. If the sizes differ, nothing matches or sortType is null, it
     * returns null. E.g. queries ["a","b"], sortValues ["x","y"] and sortType "b" give "y".
     */
    fun findSortValue(queries: Array<String>, sortValues: Array<String>): String? {
        if (queries.size != sortValues.size) {
            return null
        } else {
            var i = 0
            val indices = queries.indices
            while (i in indices) {
                if (queries[i] == sortType) {
                    return sortValues[i]
                }
                i++
            }
        }

        return null
    }

    fun loadRow(url: String?, isSection: Boolean, trackScreen: Boolean, forceRecommendedHorizontal: Boolean) {
        val finalUrl = url
        if (finalUrl != null && !finalUrl.isNonBlank()) {
            errorLiveData.postValue(ErrorData(ErrorType.ERROR_UNKNOWN))
        } else if (finalUrl != null) {
            // clear disposes in-flight row, page and channel requests but keeps the container
            // usable, so late results from a previous URL are not posted over the new row.
            compositeDisposable.clear()
            resetValues()
            getRow(finalUrl, isSection, trackScreen, forceRecommendedHorizontal)
        } else {
            errorLiveData.postValue(ErrorData(ErrorType.ERROR_UNKNOWN))
        }
    }

    /**
     * Requests the page at the current pageIndex with the stored sortType. The map runs on the io
     * scheduler, so hasNextPage is updated before the mapped grid row is posted to nextPage.
     */
    private fun getNextPage(url: String) = compositeDisposable.add(rowUseCase.getRowPage(url, pageIndex, PAGE_SIZE, sortType)
        .map {
            hasNextPage = it.pageInfoMiniBO.hasNext
            Logger2.debug("PAGINACION -- getNextRow - hasNextPage - $hasNextPage")
            managerMapper.createRow(it, it.type, it.recommended, RowLayout.GRID, ImageSize.S)
        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally {
            isLoadingNextPage = false
        }
        .subscribe({
            nextPageLiveData.postValue(it)
        }, {
            // Undoes the increment from loadNextPageIfNeeded; unlike getRow, errors other than an
            // expired token are only logged and are not posted.
            pageIndex--
            if (it.isExpiredToken()) {
                errorLiveData.postValue(ErrorData(ErrorType.ERROR_EXPIRED_TOKEN))
            } else {
                Logger2.error(it)
            }
        }))

    // The next page is requested once the index reaches the last two rows of the grid
    private fun checkPositionForNextPage(index: Int, listSize: Int, isVerticalRow: Boolean): Boolean {
        val column = if (isVerticalRow) SNAP_TO + 1 else SNAP_TO

        // Triggers once index reaches the last two full rows before any partial row. Horizontal
        // with 20 items: 20 - 0 - 8 = 12, so index 12 or more; with 10 items: 10 - 2 - 8 = 0, so
        // any index. Vertical with 20 items uses 5 columns: 20 - 0 - 10 = 10.
        return index >= listSize - listSize % column - column * 2
    }

    private fun getRow(url: String, isSection: Boolean, trackScreen: Boolean, forceHorizontalRecommended: Boolean) {
        val rowMaybe: Observable<RowBO> = if (isSection) {
            getRowSectionObservable(url, trackScreen)
        } else {
            getRowObservable(url, trackScreen)
        }
        // Any error from either source, including a section page with no rows, ends here and is
        // posted as an expired-token or unknown error.
        compositeDisposable.add(rowMaybe
            .map {
                hasNextPage = it.pageInfoMiniBO.hasNext
                Logger2.debug("PAGINACION -- getRow - hasNextPage - $hasNextPage")
                managerMapper.createRow(it, it.type, it.recommended, RowLayout.GRID, ImageSize.S, forceHorizontalRecommended)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                rowLiveData.postValue(it)
            }, {
                if (it.isExpiredToken()) {
                    errorLiveData.postValue(ErrorData(ErrorType.ERROR_EXPIRED_TOKEN))
                } else {
                    Logger2.error(it)
                    errorLiveData.postValue(ErrorData(ErrorType.ERROR_UNKNOWN))
                }
            }))
    }

    private fun getRowObservable(url: String, trackScreen: Boolean): Observable<RowBO> {
        // Fetches the channel property on the side and posts its icon shadow, or "" when absent,
        // with true, or false and "" on failure; the row request does not wait for it.
        compositeDisposable.add(channelUseCase.getChannelProperty().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ channelPropertyBO ->
                channelLiveData.postValue(Pair(true, channelPropertyBO.iconShadow ?: ""))
            }, {
                channelLiveData.postValue(Pair(false, ""))
            }))

        return rowUseCase.getRowPage(url, pageIndex, PAGE_SIZE, sortType)
            .withDoOnFirstSingle {
                if (trackScreen) {
                    // User rows are tracked under their fixed path, and any other row under a path
                    // built from its title.
                    if (isUserRowUrl(url)) {
                        sendPageMetrics(
                            PageMetadata
                                .PageMetadataBuilder()
                                .setUrl(buildUserRowPath(url))
                                .setPageTitle(it.title)
                                .setPublicationDate(sectionPage?.publicationDate)
                                .setLastModifiedDate(sectionPage?.modificationDate)
                                .build()
                        )
                    } else {
                        sendPageMetrics(
                            PageMetadata
                                .PageMetadataBuilder()
                                .setUrl(buildTrackingPath(it.title ?: ""))
                                .setPageTitle(it.title)
                                .setPublicationDate(sectionPage?.publicationDate)
                                .setLastModifiedDate(sectionPage?.modificationDate)
                                .build()
                        )
                    }
                }
            }
            .map {
                // Stores the requested URL so later pages are fetched from the same URL with a
                // higher pageIndex.
                nextUrl = url
                it
            }
            .toObservable()
    }

    private fun getRowSectionObservable(url: String, trackScreen: Boolean): Observable<RowBO> {
        Logger2.info("getRowSectionObservable $url")

        return sectionUseCase.getSectionPage(url)
            .doOnNext { sectionPage ->
                sectionPage.mainChannel
                    ?.let { channelId -> channelUseCase.getChannelPropertyById(channelId) }
                    ?.map { channelProperty -> pagePicturePairMapper.mapMainAndIcon(channelProperty) }
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        channelLiveData.postValue(Pair(it.first, it.second))
                    }, {
                        channelLiveData.postValue(Pair(false, ""))
                    })
                    ?.let { compositeDisposable.add(it) } ?: channelLiveData.postValue(Pair(false, ""))
            }
            .withDoOnFirst {
                if (trackScreen) sendPageMetrics(it.toSectionPageMetric())
            }
            .flatMap { sectionPage ->
                val rows = sectionPage.rows
                // Only the first row of the section is loaded. A null rows list or an empty list
                // throws here and reaches getRow's error handler as an unknown error.
                val row = rows!!.get(0)
                val href = row.href
                // The row's default sort and href are stored before its first page is requested,
                // so later pages keep the same sort and URL.
                sortType = row.defaultSortType
                nextUrl = href
                this.sectionPage = sectionPage
                rowUseCase.getRowPage(href, pageIndex, PAGE_SIZE, sortType)
                    .toObservable()
            }
    }

    /**
     * Maps a user-row URL to its tracking path, e.g. the continue-watching URL to
     * "/usuario/seguir-viendo", and any other URL to "/".
     */
    private fun buildUserRowPath(url: String): String =
        "/" + when {
            url.contains(CONTINUE_WATCHING_URL) -> "usuario/seguir-viendo"
            url.contains(MY_RECOMMENDATIONS_URL) -> "usuario/recomendaciones"
            url.contains(FOLLOWING_URL) -> "usuario/siguiendo"
            else -> ""
        }

    /**
     * True only when the string has at least one non-whitespace character.
     */
    private fun String.isNonBlank() = this.isNotBlank() && this.isNotEmpty()

    private fun resetValues() {
        pageIndex = 0
        hasNextPage = false
        Logger2.debugWithTag("PAGINACION", "resetvalues - hasNextPage - false")
        isLoadingNextPage = false
        nextUrl = null
        sectionPage = null
        sortType = null
    }

    private fun sendPageMetrics(pageMetrics: PageMetadata) {
        // The event starts with the page title, or "no aplica", as page name and variable 8, and
        // applyUserRowMetrics then replaces variable 8 for user rows.
        launchMgr.trackScreenView {
            applyUserRowMetrics(
                MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                    .setPageName(pageMetrics.pageTitle ?: "no aplica")
                    .setVariable8(pageMetrics.pageTitle ?: "no aplica"),
                pageMetrics
            )
        }
    }
}
