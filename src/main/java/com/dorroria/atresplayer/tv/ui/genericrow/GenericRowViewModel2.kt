/*
 * Turns a section URL into row view objects for a TV row screen and publishes them, along with the
 * channel title/icon, single-row reloads and errors, through LiveData the view observes.
 * setSectionUrl validates the URL and starts loadRowsForUrl. That fetches the section page,
 * launches a side request for the main channel's title and icon, then zips the U7D row page with
 * the first row's page into a two-element list mapped by createRowVO. onRowChosen fetches one row,
 * optionally through a recommended URL built from tracking and network values, and posts it with
 * its position. Every subscription goes into one CompositeDisposable that onCleared clears.
 */
package com.dorroria.atresplayer.tv.ui.genericrow

import app.analytics.page.BaseUiEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.SectionPageBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import com.velrilix.atresplayercore.usecase.usecase.SectionUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import app.mapper.ChannelPropertyMapper
import app.mapper.EnumParser
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.model.ErrorData
import app.model.ErrorType
import app.model.ItemRowVO
import app.model.RowVO
import app.model.ViewType
import app.util.buildRecommendedUrl
import javax.inject.Inject

/**
 * ViewModel/Presenter for the generic row screen
 *
 * This ViewModel takes a SectionPage url and:
 * - Loads the U7D row and the first row of the section page, with their contents
 * - Loads the contents of a chosen row.
 *
 * All communication with the view is done via LiveData's
 */
class GenericRowViewModel2 @Inject constructor(
    private val launchMgr: AppConfig,
    private val sectionUseCase: SectionUseCase,
    private val rowUseCase: RowUseCase,
    private val channelUseCase: ChannelUseCase,
    private val connectionUseCase: NetworkUseCase,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    private val pagePicturePairMapper: ChannelPropertyMapper,
    private val itemRowMapper: ItemMapper,
    private val imageMapper: ImageMapper,
    private val rowSizeMapper: EnumParser
) : ViewModel(), GenericRowFragmentPresenter {

    //region fields

    private var sectionUrl: String? = null    // Internal reference to the current url for metric purposes
    /**
     * Holds every request, including the nested channel request, so clearing it stops all of them
     * together.
     */
    private val disposables = CompositeDisposable()
    private val rowsMutableLiveData = MutableLiveData<List<RowVO>>()
    /**
     * Receives the pair produced by mapTitleAndIcon, or ("", "") when the page has no main channel
     * or the channel request fails.
     */
    private val channelLiveData = MutableLiveData<Pair<String, String>>()
    /**
     * Pairs the chosen row's position with its mapped row so the view knows which row to replace.
     */
    private val rowLiveData = MutableLiveData<Pair<Int, RowVO>>()
    private val screenStateLiveData = MutableLiveData<BaseUiEvent>()
    private val errorLiveData = MutableLiveData<ErrorData>()

    /**
     * These three are filled from the page's first row each time a section page arrives in
     * getRowSectionObservable.
     */
    private var sectionPage: SectionPageBO? = null
    private var currentRowHref: String? = null
    private var sortType: String? = null

    //endregion fields

    //region public methods

    override fun setSectionUrl(sectionUrl: String?) {
        when {
            // A null URL and a blank URL both end as ERROR_UNKNOWN, with no request made.
            sectionUrl == null -> errorLiveData.setValue(ErrorData(ErrorType.ERROR_UNKNOWN))
            isValidUrl(sectionUrl) -> loadRowsForUrl(sectionUrl)
            else -> errorLiveData.setValue(ErrorData(ErrorType.ERROR_UNKNOWN))
        }
    }

    override val titleLiveData: LiveData<Pair<String, String>> get() {
        return channelLiveData
    }

    override val error: LiveData<ErrorData> get() {
        return errorLiveData
    }

    override val rowsLiveData: LiveData<List<RowVO>> get() {
        return rowsMutableLiveData
    }

    /**
     * Only stored for metrics and returned by url; it does not trigger any loading.
     */
    override fun setMetricUrl(metricUrl: String?) {
        sectionUrl = metricUrl
    }


    override fun onRowChosen(position: Int, rowUrl: String, recommended: Boolean, rowId: RowVO?) {
        // The row object's href wins over the rowUrl argument when both are present.
        val href = rowId?.href ?: rowUrl
        Logger2.debug("Loading row " + position + " with url: url")
        // Recommended rows get extra query data from buildRowUrl; plain rows use the href
        // unchanged.
        val urlAdjusted = if (recommended) buildRowUrl(href) else href
        disposables.add(
            rowUseCase
                .getRow2(urlAdjusted)
                .map { rowBO ->
                    if (rowBO.href.isEmpty())
                        // An empty href in the response is replaced by copying the row with
                        // urlAdjusted as its first property, so the mapped row still carries a
                        // URL.
                        rowBO.copy(urlAdjusted)
                    else rowBO
                }

                .map { rowBO -> createRowVO(rowBO, true, recommended) }

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    // subscribeOn runs the fetch on the io scheduler wherever it sits in the
                    // chain; observeOn moves delivery to the main thread, which setValue requires.
                    rowLiveData.setValue(Pair(position, it))
                }, {
                    // An expired token is reported as a screen error; any other failure posts an
                    // empty RowVO at the same position instead of an error.
                    if (it.isExpiredToken()) {
                        errorLiveData.setValue(ErrorData(ErrorType.ERROR_EXPIRED_TOKEN))
                    } else {
                        Logger2.error(it)
                        rowLiveData.setValue(Pair(position, RowVO()))
                    }
                })
        )

    }

    override val url: String? get() {
        return sectionUrl
    }

    override fun onCleared() {
        // Disposing in-flight requests here stops callbacks from writing LiveData after the
        // ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }




    //endregion public methods

    //region private methods
    private fun loadRowsForUrl(sectionUrl: String) {
        disposables.add(
            getRowSectionObservable(sectionUrl)
                .map { mapRows(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { rowsMutableLiveData.setValue(it) }, { throwable ->
                    val errorData = if (throwable.isExpiredToken()) {
                        ErrorData(ErrorType.ERROR_EXPIRED_TOKEN)
                    } else {
                        Logger2.error(throwable)
                        ErrorData(ErrorType.ERROR_UNKNOWN)
                    }

                    errorLiveData.setValue(errorData)
                })
        )
    }

    private fun getRowSectionObservable(sectionUrl: String): Observable<List<RowBO>> {
        Logger2.debug("getRowSectionObservable $sectionUrl")

        // doOnNext fires the channel request for each emitted page without delaying the row
        // loading below it.
        return sectionUseCase
            .getSectionPage(sectionUrl)
            .doOnNext { section ->
                section.mainChannel?.let { mainChannel ->
                    disposables.add(channelUseCase
                        .getChannelPropertyById(mainChannel)
                        .toObservable()
                        .map { channelPropertyBO -> pagePicturePairMapper.mapTitleAndIcon(channelPropertyBO, section.title) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            channelLiveData.setValue(
                                Pair(
                                    it.first,
                                    it.second
                                )
                            )
                        },
                            {
                                channelLiveData.setValue(Pair("", ""))
                            }))
                } ?: channelLiveData.postValue(Pair("", ""))
            }
            .concatMap { page ->
                val currentRow = page.rows!!.get(0)
                // The first row drives the content request; a null or empty rows list throws here
                // and reaches the subscriber as ERROR_UNKNOWN.
                val defaultSortType = currentRow.defaultSortType
                val rowHref = currentRow.href
                // sortType is assigned before the zip reads it, so both requests use the first
                // row's default sort.
                this.sortType = defaultSortType
                currentRowHref = rowHref
                this.sectionPage = page

                // zip emits only once both pages arrive, and a failure in either fails the whole
                // load; a missing U7D row is requested with an empty href.
                Observable.zip(
                    rowUseCase.getRowPage(page.rowU7D?.href ?: "", 0, 10, sortType)
                        .toObservable(),
                    rowUseCase.getRowPage(rowHref, 0, 10, defaultSortType).toObservable()
                ) { u7dRow, contentRow ->
                    u7dRow.hrefU7D = page.rowU7D?.href
                    // The U7D row is tagged with hrefU7D and placed first, so createRowVO uses
                    // that href for its link and see-more item.
                    mutableListOf(u7dRow, contentRow)
                }
            }
    }


    private fun isValidUrl(sectionUrl: String): Boolean {
        // isBlank already covers the empty case, so this is true only when there is a
        // non-whitespace character: "  " gives false and "/a" gives true.
        return !sectionUrl.isBlank() && sectionUrl.isNotEmpty()
    }

    private fun createRowVO(rawRow: RowBO, forceEmptyRow: Boolean, recommended: Boolean): RowVO {
        // Only onRowChosen forces EMPTY for itemless rows; section rows keep their declared type.
        val rowType = if (forceEmptyRow && rawRow.itemRows.isEmpty()) {
            ViewType.EMPTY
        } else {
            // The view type is matched by enum name, and a row type with no same-named ViewType
            // falls back to EMPTY.
            ViewType.values().find { viewType ->
                viewType.name == rawRow.type.name
            } ?: ViewType.EMPTY
        }

        val items: MutableList<ItemRowVO> = ArrayList()

        rawRow.itemRows.forEach {
            // Items the mapper cannot convert are dropped with a warning rather than failing the
            // row.
            val item = itemRowMapper.mapItemRow(it)
            if (item != null)
                items.add(item)
            else
                Logger2.warning("Error parsing item ${it.title}")
        }

        // A row with 10 mapped items, hasNext true and a non-HIGHLIGHT type ends with 11 items; a
        // row with no items never gets a see-more entry.
        if (items.isNotEmpty() && rawRow.pageInfoMiniBO.hasNext && rawRow.type != RowTypeBO.HIGHLIGHT) {
            items += ItemRowVO.createSeeMore(rawRow.hrefU7D ?: rawRow.href)
        }

        return RowVO(
            rawRow.hrefU7D ?: rawRow.href,
            rawRow.id,
            rawRow.title,
            rowType,
            items,
            rowSizeMapper.parseEnum(rawRow.rowSize),
            recommended,
            rawRow.defaultSortType,
            rawRow.hideTitle,
            imageMapper.map(rawRow.image),
            rawRow.claim,
            rawRow.subTitle,
            rawRow.description
        )
    }

    private fun mapRows(rowsBO: List<RowBO>): List<RowVO> {
        // Section rows are mapped as non-recommended.
        val rowsVO = rowsBO.map {
            createRowVO(it, false, false)
        }
        return rowsVO
    }

    private fun buildRowUrl(rowUrl: String): String {
        // The advertising id can be null and is passed as is, together with the Adobe id and the
        // current connectivity flag.
        val adobeId = launchMgr.getAdobeId()
        val advertisingId = advertisingIdUseCase.getAdvertisingId()?.id
        val networkConnected = connectionUseCase.isNetworkConnected()
        return buildRecommendedUrl(rowUrl, adobeId, advertisingId, networkConnected)
    }


    //endregion private methods

    companion object
}
