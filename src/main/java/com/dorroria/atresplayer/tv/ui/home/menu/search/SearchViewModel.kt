/*
 * Holds the search screen's state and loads result pages through the search use case, publishing
 * them as LiveData. Setting the URL or the text query calls reloadGrid, which resets paging from
 * the URL and emits the first page to gridRows. appendNextPage then fetches the page at pageIndex
 * into moreRows and advances the index. Every request runs on the io scheduler, delivers on the
 * main thread and joins one CompositeDisposable, which onCleared clears.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.ui.home.rows.RowLayout
import com.dorroria.atresplayer.tv.ui.home.rows.RowMapper
import com.dorroria.atresplayer.tv.util.ImageSize
import com.velrilix.atresplayercore.usecase.usecase.SearchUseCase
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.model.RowVO
import app.util.setIfChanged

class SearchViewModel @Inject constructor(
    private val searchUserCase: SearchUseCase,
    private val managerMapper: RowMapper,
    private val launchMgr: AppConfig,
    private val hardwareUseCase: TvDeviceUseCase
) : ViewModel() {

    /**
     * Amount increasePageLimit adds to pageLimit; only resetPageSettings sets it, to 11, or to 13
     * for character URLs.
     */
    private var pageStep = 0
    var pageSize = 0
        private set
    /**
     * Passed as the search call's type argument: 16, or 21 for character URLs.
     */
    private var searchType = 0
    /**
     * Index of the next page to request: reloadGrid requests 0 and then sets 1, and each
     * successful append adds one.
     */
    private var pageIndex = 0
    /**
     * Starts at the step value and grows only through increasePageLimit.
     */
    var pageLimit = 0
        private set

    private val searchUrlsData = MutableLiveData<List<String>>()
    private val gridRowsData = MutableLiveData<RowVO>()
    private val moreRowsData = MutableLiveData<RowVO>()
    private val disposables = CompositeDisposable()

    private var urlQuery = ""
    private var textQuery = ""

    /**
     * True before any response arrives; each successful load overwrites it with that page's
     * hasNext flag.
     */
    private var hasNextPage = true

    private val hardwareSupportedData = MutableLiveData<Boolean>()

    val searchUrlsLiveData: MutableLiveData<List<String>>
        get() = searchUrlsData

    val isHasNextPage: Boolean
        get() = hasNextPage

    val hardwareSupported: LiveData<Boolean>
        get() = hardwareSupportedData

    val moreRows: MutableLiveData<RowVO>
        get() = moreRowsData

    val gridRows: MutableLiveData<RowVO>
        get() = gridRowsData

    // Paging values depend on whether the search URL targets characters; the page index starts over
    private fun resetPageSettings() {
        // This is a case-sensitive substring test, so a URL containing only lower-case "character"
        // takes the non-character branch.
        val isCharacterSearch = urlQuery.contains("Character")

        if (isCharacterSearch) {
            this.searchType = 21
            this.pageStep = 13
            this.pageSize = 7
            this.pageLimit = 13
            this.pageIndex = 0
        } else {
            this.searchType = 16
            this.pageStep = 11
            this.pageSize = 4
            this.pageLimit = 11
            this.pageIndex = 0
        }
    }

    /**
     * Requests the page at pageIndex with the current queries and the fixed "AZ" argument, and
     * does not check hasNextPage itself.
     */
    fun appendNextPage() {
        disposables.add(
            searchUserCase.search(urlQuery, textQuery, pageIndex, searchType, "AZ")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // The map comes after observeOn, so createRow runs on the main thread; the row
                    // is paired with the hasNext flag for the subscriber.
                    val row = managerMapper.createRow(it, it.type, it.recommended, RowLayout.GRID, ImageSize.S)
                    Pair(row, it.pageInfoMiniBO.hasNext)
                }
                .subscribe({ (row, hasMorePages) ->
                    hasNextPage = hasMorePages
                    moreRowsData.setIfChanged(row)
                    // The index advances only on success, so after an error the next call requests
                    // the same page again.
                    pageIndex++
                }, RowErrorHandler::logError)
        )
    }

    /**
     * Paging is reset first, so this request always uses pageIndex 0, whatever earlier appends
     * did.
     */
    fun reloadGrid() {
        resetPageSettings()
        disposables.add(
            searchUserCase.search(urlQuery, textQuery, pageIndex, searchType, "AZ")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rowBo ->
                    hasNextPage = rowBo.pageInfoMiniBO.hasNext
                    val row = managerMapper.createRow(rowBo, rowBo.type, rowBo.recommended, RowLayout.GRID, ImageSize.S)
                    gridRowsData.setIfChanged(row)
                    // Assigned instead of incremented: page 0 has just loaded, so the next append
                    // asks for page 1.
                    pageIndex = 1
                }, RowErrorHandler::logError)
        )
    }

    /**
     * Each call starts a fresh first-page load, even when the value has not changed.
     */
    fun setUrlQuery(url: String) {
        urlQuery = url
        reloadGrid()
    }

    fun setTextQuery(text: String) {
        textQuery = text
        reloadGrid()
    }

    fun trackSearch(search: String) {
        launchMgr.trackSearchClick(SearchQueryTracker(search))
    }

    fun trackSearchQuery() {
        // With no text query, no event is sent. The lambda reads textQuery at the moment it is
        // invoked.
        if (textQuery.isNotEmpty()) {
            launchMgr.trackSearch {
                MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                    .setVariable8("Buscador")
                    .appendValueTo3("buscador")
                    .setVariable71(textQuery)
            }
        }
    }

    /**
     * For example, a non-character search starts at 11, and one call raises it to 22.
     */
    fun increasePageLimit() {
        pageLimit += pageStep
    }

    /**
     * Publishes the use case's Amazon-device answer to hardwareSupported on the main thread.
     */
    fun observeHardwareSupport() {
        disposables.add(
            hardwareUseCase.isAmazonDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isAmazon ->
                    hardwareSupportedData.value = isAmazon
                }
        )
    }

    fun trackSearchScreen() {
        launchMgr.trackScreenView(SearchScreenTracker)
    }

    /**
     * Publishes the service's URL list. On failure the error is only logged, and
     * searchUrlsLiveData keeps its previous value.
     */
    fun loadSearchUrls() {
        disposables.add(
            searchUserCase.getSearchService()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ searchServiceBO ->
                    searchUrlsData.setIfChanged(searchServiceBO.urlSearchList)
                }, SearchUrlsErrorHandler::logError)
        )
    }

    override fun onCleared() {
        // clear disposes all pending requests, so no callback writes to LiveData after the
        // ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }

    companion object
}
