/*
 * Loads an aggregator page through the use case, reports a screen view for it and publishes the
 * mapped page model on pageLiveData. loadPage drives the flow: the fetched page goes through
 * mapPage, which builds an optional header row followed by one row per source row. Each row
 * carries its mapped items and possibly a see-more entry. Work is subscribed on an IO thread and
 * the result is set on the main thread; failures are only logged, leaving the last page in place.
 */
package com.dorroria.atresplayer.tv.ui.aggregator

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirst
import com.dorroria.atresplayer.tv.util.ImageSize
import com.velrilix.atresplayercore.usecase.entity.AggregatorPageBO
import com.velrilix.atresplayercore.usecase.entity.AggregatorTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.usecase.AggregatorPageUseCase
import app.util.toAggregatorMetric
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger2
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.mapper.LinkMapper
import app.model.AggregatorPageVO
import app.model.ContentKind
import app.model.ItemRowVO
import app.model.ItemType2 as ItemType
import app.model.PageLayout
import app.model.RowVO
import app.model.ViewType

class AggregatorViewModel @Inject constructor(
  private val aggregatorUseCase: AggregatorPageUseCase,
  private val imageMapper: ImageMapper,
  private val itemRowMapper: ItemMapper,
  private val linkMapper: LinkMapper,
  private val launchMgr: AppConfig
) : ViewModel() {
  private val pageLiveData = MutableLiveData<AggregatorPageVO>()
  private val disposables = CompositeDisposable()

  /**
   * The event's page comes from the page itself, and variable 8 carries the SEO title, which is
   * empty when absent.
   */
  private fun launchPageMetrics(page: AggregatorPageBO) {
    launchMgr.trackScreenView {
      MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        .setPage(page.toAggregatorMetric())
        .setVariable8(page.seoTitle.orEmpty())
    }
  }

  /**
   * Wraps the page's title, description, logo and claim into a single item, so the header row
   * holds just this one entry.
   */
  private fun buildPageHeader(page: AggregatorPageBO, rowItemType: ItemType): MutableList<ItemRowVO> {
    val item = ItemRowVO(
      "",
      title = page.title.orEmpty(),
      type = rowItemType,
      null,
      null,
      "",
      0.0F,
      "",
      null,
      "",
      "",
      description = page.description,
      logoUrl = page.logoUrl,
      claim = page.claim
    )

    return mutableListOf(item)
  }

  /**
   * Only pages of the ROW aggregator type get a header. An imageBlur of true picks the centred
   * item type, while false or null picks the left one.
   */
  private fun buildHeaderRow(pageBO: AggregatorPageBO): RowVO? {
    if (pageBO.aggregatorType != AggregatorTypeBO.ROW) return null

    return RowVO(
      href = pageBO.self?.href.orEmpty(),
      id = pageBO.id.orEmpty(),
      title = pageBO.title.orEmpty(),
      type = ViewType.AGGREGATOR_HEADER,
      itemRows = buildPageHeader(pageBO, if (pageBO.imageBlur == true) ItemType.AGGREGATOR_HEADER_CENTER else ItemType.AGGREGATOR_HEADER_LEFT),
      rowSize = ImageSize.UNKNOWN
    )
  }

  /**
   * Page type and layout are matched to ContentKind and PageLayout by enum name. Either gives null
   * when the source value is null or has no constant with the same name.
   */
  private fun mapPage(aggregatorPageBO: AggregatorPageBO): AggregatorPageVO {
    return AggregatorPageVO(
      aggregatorPageBO.id,
      aggregatorPageBO.title,
      aggregatorPageBO.seoTitle,
      aggregatorPageBO.description,
      aggregatorPageBO.seoDescription,
      buildRows(aggregatorPageBO.rows, buildHeaderRow(aggregatorPageBO)),
      imageMapper.map(aggregatorPageBO.image),
      ContentKind.values().find { it.name == aggregatorPageBO.pageType?.name },
      aggregatorPageBO.publicationDate,
      aggregatorPageBO.lastModifiedDate,
      aggregatorPageBO.metricType,
      aggregatorPageBO.logoUrl,
      PageLayout.values().find { it.name == aggregatorPageBO.aggregatorType?.name },
      aggregatorPageBO.channels,
      aggregatorPageBO.categories,
      linkMapper.map(aggregatorPageBO.linkLive),
      linkMapper.map(aggregatorPageBO.linkProgramming),
      linkMapper.map(aggregatorPageBO.search),
      linkMapper.map(aggregatorPageBO.linkU7D),
      linkMapper.map(aggregatorPageBO.linkPremium),
      aggregatorPageBO.imageBlur,
      aggregatorPageBO.claim
    )
  }

  /**
   * View types with no same-named constant become EMPTY, and sizes become UNKNOWN. For example, a
   * rowSize string naming no ImageSize constant yields UNKNOWN.
   */
  private fun mapRow(rowBO: RowBO): RowVO {
    return RowVO(
      rowBO.href,
      rowBO.id,
      rowBO.title,
      ViewType.values().find { it.name == rowBO.type.name } ?: ViewType.EMPTY,
      mapItems(rowBO),
      rowBO.rowSize?.let { size -> ImageSize.values().firstOrNull { it.name == size } } ?: ImageSize.UNKNOWN,
      rowBO.recommended,
      hideTitle = rowBO.hideTitle,
      image = imageMapper.map(rowBO.image),
      claim = rowBO.claim,
      subTitle = rowBO.subTitle
    )
  }

  /**
   * Items the mapper returns null for are dropped. If at least one item remains and the source
   * reports a next page, a see-more item for the row href goes last. For example, three source
   * items with one unmappable and hasNext true give two items plus see-more.
   */
  private fun mapItems(rowBO: RowBO): MutableList<ItemRowVO> {
    val items = mutableListOf<ItemRowVO>()
    rowBO.itemRows.forEach {
      itemRowMapper.mapItemRow(it)?.let { itemRowVO ->
        items.add(itemRowVO)
      }
    }

    if (items.isNotEmpty() && rowBO.pageInfoMiniBO.hasNext) {
      items.add(ItemRowVO.createSeeMore(rowBO.href))
    }

    return items
  }

  /**
   * The header, when present, always comes first, followed by the source rows in their order. Null
   * rows leave just the header, or an empty list.
   */
  private fun buildRows(rows: List<RowBO>?, header: RowVO?): List<RowVO> {
    val builtRows = mutableListOf<RowVO>()
    if (header != null) {
      builtRows.add(header)
    }

    rows?.forEach { row ->
      builtRows.add(mapRow(row))
    }
    return builtRows
  }

  fun getPageLiveData(): MutableLiveData<AggregatorPageVO> = pageLiveData

  fun loadPage(url: String) {
    disposables.add(
      aggregatorUseCase.getAggregatorPage(url)
        // Page metrics are sent only while no page has been shown yet
        .withDoOnFirst { page -> if ((pageLiveData.value == null)) launchPageMetrics(page) }
        .map(::mapPage)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(pageLiveData::setValue) { t -> Logger2.e(t) })
  }

  override fun onCleared() {
    disposables.clear()
    super.onCleared()
  }
}
