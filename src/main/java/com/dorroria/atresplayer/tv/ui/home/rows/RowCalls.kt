package com.dorroria.atresplayer.tv.ui.home.rows

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.analytics.page.BaseUiEvent
import app.model.ImageList
import app.model.ItemRowVO
import app.model.RowVO
import app.model.ViewType
import app.tv.card.EventTabChangePosition
import app.tv.card.GenericHighlightCard
import app.tv.rows.HighlightListRowPresenter
import app.tv.rows.RowData
import app.tv.rows.TabIndicatorRowPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.FaceCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericHorizontalCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.HorizontalCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.ImageCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.PromotionCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.SeasonViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.SeeMoreViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.TextCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.VerticalCardViewModel
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManager
import android.content.Context
import androidx.leanback.widget.ArrayObjectAdapter
import app.mapper.RowItemFactory

// The calls the rows fragments make, in the shapes they make them, on the rows, presenters and
// view models they use.

internal fun RowVO.getViewType(): ViewType = type
internal fun RowVO.getItems(): List<ItemRowVO> = itemRows
internal fun RowVO.getRowUrl(): String = href
internal fun RowVO.copyRow(): RowVO = copy(itemRows = ArrayList(itemRows))
/** A row that comes with its link but without its items is loaded on its own. */
internal fun RowVO.isLazyLoad(): Boolean = itemRows.isEmpty() && href.isNotEmpty()
internal fun ItemRowVO.getImages(): ImageList? = images
internal fun ItemRowVO.getTitle(): String = title
internal fun GenericHighlightCard.getItemType() = itemType

/**
 * showAvatar: the row is first shown as a loading row; showTitle: its cards may expand;
 * expanded: its cards are always expanded.
 */
internal fun RowItemFactory.createRow(
    index: Int,
    row: RowVO,
    showAvatar: Boolean,
    adapter: ArrayObjectAdapter,
    selectedSeasonTitle: String?,
    isMainChannel: Boolean,
    showTitle: Boolean,
    expanded: Boolean
) = createRowItem(index, row, showAvatar, adapter, selectedSeasonTitle, isMainChannel, showTitle, expanded)

internal fun RowData.getRow(): RowVO? = rowVO
internal fun RowData.getPosition(): Int? = rowPosition
internal fun RowData.getUrl(): String = rowUrl
internal fun RowData.isRecommended(): Boolean = isRecommended

internal fun EventTabChangePosition.getPreviousPosition(): Int = oldPosition
internal fun EventTabChangePosition.getCurrentPosition(): Int = newPosition
internal fun EventTabChangePosition.getTabText(): String = title

internal fun HighlightListRowPresenter.release() = stopAutoAdvance()
internal fun HighlightListRowPresenter.pauseLoop() = pauseHighlight()
internal fun HighlightListRowPresenter.resumeLoop() = resumeHighlight()
internal fun HighlightListRowPresenter.setItemCount(size: Int) = storeRowSize(size)
internal fun HighlightListRowPresenter.updateItemCount(size: Int) = setRowSize(size)
internal fun HighlightListRowPresenter.selectItem(position: Int) = setHighlightPosition(position)
internal fun TabIndicatorRowPresenter.onTabPositionChanged(position: EventTabChangePosition) = onPositionChanged(position)

internal fun CmpManager.getConsentStatus(context: Context): String? = getConsentString(context)

internal fun HomeRowsViewModel.getRows(): LiveData<Pair<Int, RowVO>> = observeRows()
internal fun HomeRowsViewModel.setPageUrl(url: String) = pinWebAds(url)
internal fun HomeRowsViewModel.loadUrl(url: String) = pinWebAds(url)
/** The consent string travels with the ad requests. */
internal fun HomeRowsViewModel.setConsentStatus(consent: String?) = setAdditionalParams(consent ?: "")
internal fun HomeRowsViewModel.sendEvent(event: BaseUiEvent, url: String) = trackEvent(event, url)
/** A row that shows is loaded then; fromEpg is the fragment's tracking flag. */
internal fun HomeRowsViewModel.trackRowVisible(
    fromPosition: Int,
    primaryUrl: String,
    row: RowVO?,
    recommended: Boolean,
    trackingEnabled: Boolean,
    highlight: Boolean
) = loadRowPage(fromPosition, primaryUrl, row, recommended, trackingEnabled, highlight)

/** The season selected with selectTab is marked among the season row's items. */
internal fun RowsViewModel.loadRows(rows: ArrayList<Pair<Int, RowVO>>, tabType: RowLayoutType) {
    rows.firstOrNull { it.second.type == ViewType.SEASON }?.second?.itemRows?.forEachIndexed { index, item ->
        item.isTabSelected = index == selectedTab
    }
    filterRowsForTab(rows, tabType)
}
internal fun RowsViewModel.getExtraRows(): LiveData<Any> = getRowItems()
internal fun RowsViewModel.getTabRows(): LiveData<Pair<Int, RowVO>> = getTitleItems()
internal fun RowsViewModel.getHeaderRowCount(): Int = getTitleIndex()
/** Rows of content are first shown as a loading row, until their items arrive. */
internal fun RowsViewModel.shouldShowAvatar(type: ViewType): Boolean = isNavigableType(type)

internal fun ImageCardViewModel.getImages(): LiveData<ImageList?> = images
internal fun ImageCardViewModel.getSelectedPosition(): LiveData<Int> = position
internal fun ImageCardViewModel.getUrl(): LiveData<String> = url
internal fun ImageCardViewModel.getEvents(): LiveData<BaseUiEvent> = cardState
internal fun GenericHorizontalCardViewModel.getImages(): LiveData<ImageList?> = images
internal fun GenericHorizontalCardViewModel.getSelectedItem(): LiveData<Int?> = position
internal fun GenericHorizontalCardViewModel.getEvents(): LiveData<BaseUiEvent> = cardInfo
/** Emits each time the cards' images are cleared. */
internal fun GenericHorizontalCardViewModel.getImagesReset(): LiveData<Unit> = MediatorLiveData<Unit>().apply {
    addSource(images) { if (it == null) value = Unit }
}
/** A newly opened card replaces the background images. */
internal fun HorizontalCardViewModel.getImagesReset(): LiveData<Unit> = MediatorLiveData<Unit>().apply {
    addSource(mainCard) { value = Unit }
}
internal fun HorizontalCardViewModel.getEvents(): LiveData<BaseUiEvent> = cardInfo
internal fun TextCardViewModel.getTabChangePosition(): LiveData<EventTabChangePosition> = tabChange
/** A changed tab refreshes the rows. */
internal fun TextCardViewModel.getRefresh(): LiveData<Unit> = MediatorLiveData<Unit>().apply {
    addSource(tabChange) { value = Unit }
}
/** A chosen season refreshes the rows. */
internal fun SeasonViewModel.getRefresh(): LiveData<Unit> = MediatorLiveData<Unit>().apply {
    addSource(seasonLiveData) { value = Unit }
}
internal fun FaceCardViewModel.getSelectedItem(): LiveData<Int> = position
internal fun SeeMoreViewModel.getEvents(): LiveData<BaseUiEvent> = cardState
internal fun VerticalCardViewModel.getEvents(): LiveData<BaseUiEvent> = cardState
internal fun VerticalCardViewModel.getLiveData(): LiveData<BaseUiEvent> = cardState
internal fun PromotionCardViewModel.getEvents(): LiveData<BaseUiEvent> = cardInfo
internal val app.analytics.page.ContentItemInfo.itemType get() = itemTypeVO
