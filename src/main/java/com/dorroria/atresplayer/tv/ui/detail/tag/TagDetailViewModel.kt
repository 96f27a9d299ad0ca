/*
 * Loads a tag, genre or keyword page by URL and turns the business model into the view-state model
 * that the screen observes. loadPage runs the use case on an io thread. Through the callback
 * passed to withDoOnFirst, it records the page's metric URL and a screen-view event. It then maps
 * the page with toPageState and posts either the state or an ErrorData on the main thread. Row
 * conversion goes from toRows to toRow to toRowItems, with the item and image mappers handling
 * each element.
 */
package com.dorroria.atresplayer.tv.ui.detail.tag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Logger2
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.model.ContentKind
import app.model.ErrorData
import app.model.ErrorType
import app.model.ItemRowVO
import app.model.PageTagGenreKeyword
import app.model.RowVO
import app.model.ViewType
import app.util.toPageTagGenreKeywordMetric
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirst
import com.dorroria.atresplayer.tv.util.ImageSize
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.PageTagGenreKeywordBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.usecase.PageTagGenreKeywordUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TagDetailViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val tagGenreKeywordDetailUseCase: PageTagGenreKeywordUseCase,
    private val itemRowMapper: ItemMapper,
    private val imageMapper: ImageMapper
) : ViewModel() {
    private val disposables = CompositeDisposable()

    private val pageLiveData = MutableLiveData<PageTagGenreKeyword>()
    private val errorLiveData = MutableLiveData<ErrorData>()

    val error: LiveData<ErrorData> get() = errorLiveData
    val pageState: LiveData<PageTagGenreKeyword> get() = pageLiveData

    /**
     * Set only in onPageLoaded, to the URL in the page's metric data; it stays null until a page
     * has loaded.
     */
    var currentUrl: String? = null
        private set

    /**
     * The screen-view event carries the page metric built from the whole page, plus its SEO title
     * as variable 8.
     */
    private fun onPageLoaded(pageTag: PageTagGenreKeywordBO) {
        currentUrl = pageTag.metricDataBO.url
        launchMgr.trackScreenView {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setPage(pageTag.toPageTagGenreKeywordMetric())
                .setVariable8(pageTag.metricDataBO.seoTitle)
        }
    }

    private fun toPageState(pageBO: PageTagGenreKeywordBO): PageTagGenreKeyword {
        // ContentKind is looked up by the exact name of pageType. A type with no matching constant
        // throws inside the map step and ends up reported as ERROR_UNKNOWN. The last argument is
        // rowU7D's href, or empty when rowU7D is null.
        return PageTagGenreKeyword(
            pageBO.title,
            pageBO.seoTitle,
            pageBO.seoDescription,
            toRows(pageBO.rows, createTitleTabRow()),
            ContentKind.valueOf(pageBO.pageType.toString()),
            pageBO.selfUrl,
            pageBO.ads,
            metricDataBO = pageBO.metricDataBO,
            pageBO.rowU7D?.href.orEmpty()
        )
    }

    private fun createTitleTabRow(): RowVO {
        // An empty placeholder row whose only role is to place a title-tab view first in the list.
        return RowVO("", "", "", ViewType.TITLE_TAB, arrayListOf(), ImageSize.UNKNOWN)
    }
    private fun toRow(rowBO: RowBO?, forceEmptyRow: Boolean, recommended: Boolean): RowVO? {
        if (rowBO == null) {
            return null
        }
        var type = rowBO.type.name
        // Only rows with no items are relabelled. toRows always passes false, so rows built there
        // keep their own type.
        if (forceEmptyRow && rowBO.itemRows.isEmpty()) {
            Logger2.d("row \"${rowBO.title}\" is empty: ${rowBO.href}")
            type = "EMPTY"
        }
        // A type name with no matching ViewType constant drops the row; this includes "EMPTY" when
        // no constant has that name.
        val viewType = ViewType.values().firstOrNull {
            it.name == type
        } ?: return null

        // Row size is matched by constant name in the same way as the view type.
        val rowItems = toRowItems(rowBO)
        // A null rowSize, or a name not in ImageSize, gives ImageSize.UNKNOWN.
        return RowVO(
            rowBO.href,
            rowBO.id,
            rowBO.title,
            viewType,
            rowItems,
            rowBO.rowSize?.let { size -> ImageSize.values().firstOrNull { it.name == size } } ?: ImageSize.UNKNOWN,
            recommended,
            hideTitle = rowBO.hideTitle,
            image = imageMapper.map(rowBO.image),
            subTitle = rowBO.subTitle,
            description = rowBO.description,
            claim = rowBO.claim
        )
    }

    private fun toRowItems(rowBO: RowBO): MutableList<ItemRowVO> {
        val rowItems = mutableListOf<ItemRowVO>()
        for (itt in rowBO.itemRows) {
            itemRowMapper.mapItemRow(itt)?.let { rowItems.add(it) }
        }
        // The see-more entry is added only when at least one item mapped and the page info reports
        // more items. For example, three items where the mapper rejects one, plus hasNext, give
        // two items and a see-more entry linking to the row's href.
        if (rowItems.isNotEmpty() && rowBO.pageInfoMiniBO.hasNext) {
            rowItems.add(ItemRowVO.createSeeMore(rowBO.href))
        }

        return rowItems
    }
    private fun toRows(rows: List<RowBO>?, tabTitles: RowVO): List<RowVO> {
        val rowsList = arrayListOf<RowVO>()
        // The title tab always comes first. A null rows list therefore yields a one-element list,
        // and dropped rows never displace the tab.
        rowsList.add(tabTitles)

        rows?.mapNotNullTo(rowsList) { row ->
            toRow(row, forceEmptyRow = false, recommended = row.recommended)
        }

        return rowsList
    }
    fun loadPage(pageUrl: String) {
        tagGenreKeywordDetailUseCase.getPageTagGenreKeywords(pageUrl)
            .withDoOnFirst { if (it != null) onPageLoaded(it) }
            .map { toPageState(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { pageLiveData.setValue(it) },
                {
                    // Expired-token failures get their own error type and are not logged; every
                    // other failure is logged and reported as unknown.
                    val error = if (it.isExpiredToken()) {
                        ErrorData(ErrorType.ERROR_EXPIRED_TOKEN)
                    } else {
                        Logger2.e(it)
                        ErrorData(ErrorType.ERROR_UNKNOWN)
                    }
                    errorLiveData.setValue(error)
                }
            )
            .also { disposables.add(it) }
    }

    override fun onCleared() {
        // Clearing cancels a pending load so that no LiveData is set after the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
