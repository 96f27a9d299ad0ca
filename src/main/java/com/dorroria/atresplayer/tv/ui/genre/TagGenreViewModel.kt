/*
 * Loads a tag, genre or keyword page and its rows, maps the core business objects into view
 * objects and publishes them through LiveData. setPageUrl fetches the page on an IO thread and
 * posts either the mapped page or a generic error. loadRow fetches one row, optionally through a
 * recommended URL, and posts it paired with its position so the observer can put it in the right
 * slot. All subscriptions share one CompositeDisposable, which onCleared clears and disposes. An
 * expired token on a row goes to the error LiveData, and any other row failure becomes an empty
 * placeholder row.
 */
package com.dorroria.atresplayer.tv.ui.genre

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.util.ImageSize
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.PageTagGenreKeywordBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageTagGenreKeywordUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import app.model.ContentKind
import app.model.ErrorData
import app.model.ErrorType
import app.model.ItemRowVO
import app.model.PageTagGenreKeyword
import app.model.RowVO
import app.model.ViewType
import app.mapper.EnumParser
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.util.buildRecommendedUrl
import app.util2.logError
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TagGenreViewModel @Inject constructor(
        private val launchMgr: AppConfig,
        private val tagGenreKeywordDetailUseCase: PageTagGenreKeywordUseCase,
        private val rowUseCase: RowUseCase,
        private val channelUseCase: ChannelUseCase,
        private val connectionUseCase: NetworkUseCase,
        private val advertisingIdUseCase: AdvertisingIdUseCase,
        private val itemRowMapper: ItemMapper,
        private val imageMapper: ImageMapper,
        private val rowSizeMapper: EnumParser

) : ViewModel(), TagDistribViewModel {

    /**
     * Holds every page and row subscription so that onCleared can cancel requests still in flight.
     */
    private val disposables = CompositeDisposable()

    private val pageLiveData = MutableLiveData<PageTagGenreKeyword>()
    private val errorLiveData = MutableLiveData<ErrorData>()
    /**
     * The Int is the position passed to loadRow, not an index into the row's items.
     */
    private val rowLiveData = MutableLiveData<Pair<Int, RowVO>>()

    override val columnCount = COLUMN_COUNT
    override val pageData: LiveData<PageTagGenreKeyword>
        get() = pageLiveData
    override val error: LiveData<ErrorData>
        get() = errorLiveData
    override val rows: LiveData<Pair<Int, RowVO>>
        get() = rowLiveData

    /**
     * Page rows are mapped without forcing the empty type, and each keeps its own recommended
     * flag. The pageType name must equal a ContentKind constant, because valueOf throws otherwise,
     * and since this runs inside the map step, such a throw reaches setPageUrl's error branch. A
     * missing rowU7D gives an empty string.
     */
    private fun PageTagGenreKeywordBO.toPage(): PageTagGenreKeyword {
        return PageTagGenreKeyword(title, seoTitle, seoDescription, rows.toRows(),
                ContentKind.valueOf(pageType.toString()), selfUrl, ads, metricDataBO,
                rowU7D?.href ?: "")
    }

    /**
     * Returns null for a null row or for a type name with no ViewType constant. With forceEmptyRow
     * true and no items, the row becomes ViewType.EMPTY whatever its own type was. With
     * forceEmptyRow false, an empty row keeps its own type.
     */
    private fun RowBO?.toRow(forceEmptyRow: Boolean, recommended: Boolean): RowVO? {
        this ?: return null
        val rowType = if (forceEmptyRow && itemRows.isEmpty()) {
            Logger2.debugLogger.d("row \"${title}\" is empty: $href")
            "EMPTY"
        } else {
            type.name
        }
        val resolvedViewType = ViewType.values().firstOrNull { it.name == rowType } ?: return null
        return RowVO(
                href = href,
                id = id,
                title = title,
                type = resolvedViewType,
                itemRows = mapItemRows(this).toMutableList(),
                rowSize = rowSizeMapper.parseEnum(rowSize),
                recommended = recommended,
                hideTitle = hideTitle,
                image = imageMapper.map(image),
                claim = claim,
                subTitle = subTitle,
                description = description
        )
    }

    /**
     * Items the mapper returns as null are dropped, so the row can end up shorter than its source.
     */
    private fun mapItemRows(rowBO: RowBO): List<ItemRowVO> {
        return rowBO.itemRows
                .mapNotNull { itemRowMapper.mapItemRow(it, false) }
    }

    /**
     * A null list gives an empty list, and rows that map to null are skipped.
     */
    private fun List<RowBO>?.toRows(): List<RowVO> {
        val rows = mutableListOf<RowVO>()
        this?.mapNotNullTo(rows) { it.toRow(false, it.recommended) }
        return rows
    }

    /**
     * Combines the row URL with the Adobe id, the advertising id (null when none is available) and
     * the current connectivity.
     */
    private fun recommendedRowUrl(rowUrl: String): String {
        return buildRecommendedUrl(rowUrl, launchMgr.getAdobeId(), advertisingIdUseCase.getAdvertisingId()?.id, connectionUseCase.isNetworkConnected())
    }

    /**
     * Calls are not deduplicated, so each call adds another subscription and posts its own result.
     */
    override fun setPageUrl(pageUrl: String) {
        val pageDisposable = tagGenreKeywordDetailUseCase.getPageTagGenreKeywords(pageUrl)
                .map { it.toPage() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    pageLiveData.postValue(page)
                }, {
                    // The cause is only logged, and observers always receive ERROR_UNKNOWN.
                    this@TagGenreViewModel.logError(it)
                    errorLiveData.postValue(ErrorData(type = ErrorType.ERROR_UNKNOWN))
                })

        disposables.add(pageDisposable)
    }

    override fun onCleared() {
        super.onCleared()

        disposables.clear()
        disposables.dispose()
    }

    override fun loadRow(position: Int, rowUrl: String, recommended: Boolean) {
        Logger2.debugLogger.info("Loading row $position with url: $rowUrl")
        // The recommended flag both rewrites the URL and is stored on the resulting RowVO.
        val actualUrl = if (recommended) recommendedRowUrl(rowUrl) else rowUrl
        val rowDisposable = rowUseCase.getRow2(actualUrl)
                .map { it.toRow(true, recommended) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    rowLiveData.postValue(Pair(position, it!!))
                }, {
                    // An expired token posts only to the error LiveData, so no row is posted for
                    // this position.
                    if (it.isExpiredToken()) {
                        errorLiveData.postValue(ErrorData(type = ErrorType.ERROR_EXPIRED_TOKEN))
                    } else {
                        Logger2.debugLogger.e(it)
                        // A placeholder still resolves the slot at this position, shown as an
                        // EMPTY row with no items.
                        val neutralRow = RowVO(href = "", type = ViewType.EMPTY, id = "", title = "", rowSize = ImageSize.UNKNOWN, itemRows = ArrayList())
                        rowLiveData.postValue(Pair(position, neutralRow))
                    }

                })

        disposables.add(rowDisposable)

    }


    companion object {

        /**
         * The grid column count, exposed through columnCount.
         */
        private const val COLUMN_COUNT = 4
    }
}
