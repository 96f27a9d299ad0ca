/*
 * Turns a RowVO into a Leanback ListRow and fills that row's items. createRowItem fills the
 * caller's ArrayObjectAdapter and then picks the ListRow subclass, and bindRowItem turns one
 * ItemRowVO into the card object that suits the row's ViewType. createRowItem calls bindRowItem
 * once per item, in list order, passing the list index plus one as the column, and may then empty
 * the adapter before wrapping it in a row. shouldExpand filters the expand flag for the horizontal
 * cards. No state is kept between calls: data comes in through the arguments and goes out through
 * the adapter and the returned row.
 */
package app.mapper

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import logging.Logger2
import app.model.ItemRowVO
import app.model.ItemType2
import app.model.RowVO
import app.model.ViewType
import app.tv.card.ActivityItem
import app.tv.card.AggregatorHeaderCard
import app.tv.card.ChannelItemVO
import app.tv.card.ChannelRowItemVO
import app.tv.card.FaceCard
import app.tv.card.GenericHighlightCard
import app.tv.card.GenericHorizontalCard
import app.tv.card.GenericHorizontalMutableCard
import app.tv.card.GenericHorizontalSelectableCard
import app.tv.card.GenericVerticalCard
import app.tv.card.ItemNavigationVO
import app.tv.card.LoadingCard
import app.tv.card.PosterRowItemVO
import app.tv.card.ProgramItemVO
import app.tv.card.PromotionCard
import app.tv.card.SelectableItemVO
import app.tv.card.SimpleNavigationVO
import app.tv.card.TitledItemVO
import app.tv.rows.FullDynamicRow
import app.tv.rows.HeaderDynamicRow
import app.tv.rows.HeaderRow
import app.tv.rows.HeaderUrlRow
import app.tv.rows.HorizontalInfoListRow
import app.tv.rows.ListRowData
import app.tv.rows.NamedDynamicRow
import app.tv.rows.PlaceholderRow
import app.tv.rows.PlainDynamicRow
import app.tv.rows.PositionedRow
import app.tv.rows.PosterListRow
import app.tv.rows.RecommendedRow
import app.tv.rows.RecommendedRow2
import app.tv.rows.SimpleDynamicRow
import app.tv.rows.UrlRow
import com.dorroria.atresplayer.tv.ui.home.rows.removeAllItems
import com.dorroria.atresplayer.tv.util.CardSize2
import com.dorroria.atresplayer.tv.util.toReducedSize
import com.dorroria.atresplayer.tv.util.toTargetSize
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The class has no fields and its companion is empty, so a single shared instance is enough; every
 * result depends only on the arguments of that call.
 */
@Singleton
class RowPainter @Inject constructor() : RowItemFactory {

    // Some row types, matched by their ordinal, never expand their cards to detail
    private fun shouldExpand(rowType: ViewType, hasToExpand: Boolean): Boolean {
        // Ordinals are positions in ViewType's declaration order, so inserting, removing or
        // reordering ViewType constants changes which row types are caught here. Any other type
        // passes the caller's hasToExpand through unchanged, e.g. ordinal 3 with hasToExpand true
        // gives true.
        return when (rowType.ordinal) {
            // This group and the next both give false whatever hasToExpand is; the two branches
            // behave the same.
            14, 26 -> false
            31, 32, 35 -> false
            else -> hasToExpand
        }
    }

    /**
     * Appends at most one card to gridRowAdapter for itemRow. The card class depends first on
     * rowVO.type and, for several types, on whether the item is a SEEMORE entry. rowPosition and
     * columnIndex are copied into most cards, so they must be the row's index and the item's
     * column as createRowItem supplies them. Nothing is returned and the adapter is never cleared
     * here, so repeated calls keep appending.
     */
    override fun bindRowItem(
        rowPosition: Int, columnIndex: Int, itemRow: ItemRowVO, gridRowAdapter: ArrayObjectAdapter, selectedSeasonTitle: String?, isMainChannel: Boolean, hasToExpand: Boolean, forceAlwaysExpanded: Boolean, rowVO: RowVO
    ) {
        // rowSize comes from the row, not the item, so every card in a row gets the same size;
        // each branch converts it in its own way, through toTargetSize, toReducedSize or by name.
        val rowSize = rowVO.rowSize
        // Row types with no branch here, such as SECTION or EMPTY, reach the final else, which
        // only logs and adds nothing, so no cards from rowVO.itemRows reach their adapter.
        when(rowVO.type) {
            ViewType.FACES -> {
                when(itemRow.type) {
                    // A SEEMORE item in a FACES row becomes a SimpleNavigationVO that carries only
                    // its url, positions and row title; every other item type becomes a FaceCard.
                    ItemType2.SEEMORE -> gridRowAdapter.add(SimpleNavigationVO(itemRow.url, columnIndex, rowPosition, isMainChannel, rowVO.title))
                    else -> gridRowAdapter.add(FaceCard(itemRow.contentId, itemRow.title, itemRow.images, itemRow.channelImageUrl, itemRow.url, rowPosition, columnIndex, isMainChannel, rowVO.title))
                }
            }
            // HIGHLIGHT has no SEEMORE case: every item, see-more entries included, becomes a
            // GenericHighlightCard with isHighlight set to true and the item's subTitle passed as
            // formatTitle.
            ViewType.HIGHLIGHT -> {
                gridRowAdapter.add(GenericHighlightCard(
                    isHighlight = true,
                    itemType = itemRow.type,
                    contentId = itemRow.contentId,
                    title = itemRow.title,
                    images = itemRow.images,
                    channelImageUrl = itemRow.channelImageUrl,
                    url = itemRow.url,
                    ticket = itemRow.ticket,
                    rowPosition = rowPosition,
                    position = columnIndex,
                    cintilloTitle = itemRow.cintilloTitle,
                    cintilloSubtitle = itemRow.cintilloSubtitle,
                    startTime = itemRow.startTime,
                    endTime = itemRow.endTime,
                    formatTitle = itemRow.subTitle,
                    logoUrl = itemRow.logoUrl,
                    description = itemRow.description,
                    videoCategory = itemRow.videoCategory,
                    videoGenre = itemRow.videoGenre,
                    ageRating = itemRow.ageRating,
                    claim = itemRow.claim,
                    hasStarOver = itemRow.hasStarOver,
                    isMainChannel = isMainChannel,
                    rowTitle = rowVO.title,
                    isPremium =  itemRow.isPremium,
                    hideClaimHighlight = itemRow.hideClaimHighlight,
                    adsViewUrl = itemRow.adsViewUrl,
                    adsWebBody = itemRow.adsWebBody
                ))
            }
            // IMAGE rows build the same GenericHorizontalCard as the large horizontal group below,
            // sized with toTargetSize; createRowItem later wraps them in a PosterListRow and never
            // trims them, whatever their count.
            ViewType.IMAGE -> {
                when(itemRow.type) {
                    ItemType2.SEEMORE -> {
                        // See-more entries carry the row's own rowSize rather than a converted
                        // one, unlike the cards next to them.
                        gridRowAdapter.add(ChannelRowItemVO(itemRow.url, columnIndex, rowPosition, isMainChannel, rowVO.title, rowVO.rowSize))
                    }
                    else -> {
                        // progress goes through toInt(), so a fractional value is truncated, 42.9
                        // becoming 42; the expand flag is filtered by shouldExpand, and liveUrl is
                        // the row's href, which is the same for every card in the row.
                        gridRowAdapter.add(
                            GenericHorizontalCard(
                                itemRow.type,
                                rowSize.toTargetSize(),
                                itemRow.contentId,
                                itemRow.title,
                                itemRow.images,
                                itemRow.channelImageUrl,
                                itemRow.logoUrl,
                                itemRow.url,
                                itemRow.ticket,
                                rowPosition,
                                columnIndex,
                                progress = itemRow.progress.toInt(),
                                monoChapter = itemRow.monoChapter,
                                formatTitle = itemRow.subTitle,
                                startTime = itemRow.startTime,
                                endTime = itemRow.endTime,
                                description = itemRow.description,
                                videoCategory = itemRow.videoCategory,
                                videoGenre = itemRow.videoGenre,
                                ageRating = itemRow.ageRating,
                                claim = itemRow.claim,
                                liveUrl = rowVO.href,
                                hasStartOver = itemRow.hasStarOver,
                                hasToExpand = shouldExpand(rowVO.type, hasToExpand), isMainChannel = isMainChannel,
                                rowTitle = rowVO.title,
                                isRecommended = rowVO.recommended,
                                forceAlwaysExpanded = forceAlwaysExpanded,
                                rowType = rowVO.type
                            )
                        )
                    }
                }
            }
            // Vertical row types use GenericVerticalCard sized with toReducedSize; these cards
            // receive no endTime, no progress and no expand flag, and SEEMORE entries become
            // PosterRowItemVO instead of ChannelRowItemVO.
            ViewType.VERTICAL_U7D,
            ViewType.EDITORIALAGGREGATOR_VERTICAL,
            ViewType.VERTICAL_FORMAT -> {
                when(itemRow.type) {
                    ItemType2.SEEMORE -> {
                        // Of these three types only VERTICAL_U7D later gets a PlaceholderRow; the
                        // other two fall through to FullDynamicRow in createRowItem.
                        gridRowAdapter.add(PosterRowItemVO(itemRow.url, columnIndex, rowPosition, isMainChannel, rowVO.title, rowVO.rowSize))
                    }
                    else -> {
                        gridRowAdapter.add(
                            GenericVerticalCard(
                                itemRow.type,
                                rowSize.toReducedSize(),
                                itemRow.contentId,
                                itemRow.url,
                                images = itemRow.images,
                                title = itemRow.title,
                                formatTitle = itemRow.subTitle,
                                channelImageUrl = itemRow.channelImageUrl,
                                ticket = itemRow.ticket,
                                rowPosition = rowPosition,
                                position = columnIndex,
                                startTime = itemRow.startTime,
                                description = itemRow.description,
                                videoCategory = itemRow.videoCategory,
                                videoGenre = itemRow.videoGenre,
                                ageRating = itemRow.ageRating,
                                claim = itemRow.claim,
                                isMainChannel = isMainChannel,
                                rowTitle = rowVO.title,
                                isRecommended = rowVO.recommended,
                                forceAlwaysExpanded = forceAlwaysExpanded,
                            )
                        )
                    }
                }
            }
            // All these types share one horizontal card layout, but createRowItem still picks a
            // row class per type: PREMIERE becomes NamedDynamicRow, HORIZONTAL_INFO a
            // HorizontalInfoListRow without a header, U7D a PlaceholderRow, and the rest
            // FullDynamicRow.
            ViewType.PREMIERE,
            ViewType.HORIZONTAL_INFO,
            ViewType.U7D,
            ViewType.EPISODE,
            ViewType.WATCHING,
            ViewType.VIDEO,
            ViewType.RECORDING,
            ViewType.LIVE,
            ViewType.EPG_LIVE,
            ViewType.EDITORIALAGGREGATOR,
            ViewType.FORMAT,
            ViewType.HORIZONTAL_RECOMMENDED -> {
                when(itemRow.type) {
                    ItemType2.SEEMORE -> {
                        gridRowAdapter.add(ChannelRowItemVO(itemRow.url, columnIndex, rowPosition, isMainChannel, rowVO.title, rowVO.rowSize))
                    }
                    else -> {
                        // The arguments match the IMAGE branch's card one for one, so a change
                        // made in only one of the two branches makes the groups build different
                        // cards.
                        gridRowAdapter.add(
                            GenericHorizontalCard(
                                itemRow.type,
                                rowSize.toTargetSize(),
                                itemRow.contentId,
                                itemRow.title,
                                itemRow.images,
                                itemRow.channelImageUrl,
                                itemRow.logoUrl,
                                itemRow.url,
                                itemRow.ticket,
                                rowPosition,
                                columnIndex,
                                progress = itemRow.progress.toInt(),
                                monoChapter = itemRow.monoChapter,
                                formatTitle = itemRow.subTitle,
                                startTime = itemRow.startTime,
                                endTime = itemRow.endTime,
                                description = itemRow.description,
                                videoCategory = itemRow.videoCategory,
                                videoGenre = itemRow.videoGenre,
                                ageRating = itemRow.ageRating,
                                claim = itemRow.claim,
                                liveUrl = rowVO.href,
                                hasStartOver = itemRow.hasStarOver,
                                hasToExpand = shouldExpand(rowVO.type, hasToExpand), isMainChannel = isMainChannel,
                                rowTitle = rowVO.title,
                                isRecommended = rowVO.recommended,
                                forceAlwaysExpanded = forceAlwaysExpanded,
                                rowType = rowVO.type
                            )
                        )
                    }
                }
            }
            // SEASON cards always get type SEASON whatever the item's own type. A card is marked
            // selected when its title equals selectedSeasonTitle, so two seasons with the same
            // title are both marked, and a null selection marks none unless an item title is null
            // too.
            ViewType.SEASON -> {
                gridRowAdapter.add(
                    GenericHorizontalSelectableCard(
                        title = itemRow.title,
                        type = ItemType2.SEASON,
                        url = itemRow.url,
                        rowPosition = rowPosition,
                        position = columnIndex,
                        isSelected = selectedSeasonTitle == itemRow.title,
                        isMainChannel = isMainChannel,
                        rowTitle = rowVO.title,
                        isRecommended = rowVO.recommended
                    )
                )
            }
            // Tab selection comes from the item's own isTabSelected flag rather than from
            // selectedSeasonTitle, and the item url is stored as rowGridUrl.
            ViewType.TITLE_TAB -> {
                gridRowAdapter.add(SelectableItemVO(
                    title = itemRow.title,
                    type = itemRow.type,
                    rowPosition = rowPosition,
                    position = columnIndex,
                    selected = itemRow.isTabSelected,
                    rowGridUrl = itemRow.url,
                    isMainChannel = isMainChannel,
                    rowTitle = rowVO.title,
                    isRecommended = rowVO.recommended
                ))
            }
            // Every item, SEEMORE included, becomes an ItemNavigationVO whose backgrounds are the
            // item's images and whose rowItemType keeps the item's type.
            ViewType.PROMOTION -> {
                gridRowAdapter.add(
                    ItemNavigationVO(
                        id = itemRow.contentId,
                        url = itemRow.url,
                        rowPosition = rowPosition,
                        position = columnIndex,
                        backgrounds = itemRow.images,
                        isMainChannel = isMainChannel,
                        claim = itemRow.claim,
                        rowTitle = rowVO.title,
                        rowItemType = itemRow.type
                    )
                )
            }
            ViewType.OFFERS -> {
                // Only OFFER items are added and any other type is dropped without a log. Its list
                // index still counts, though, so offers at list indexes 0 and 2 get columns 1 and
                // 3.
                when (itemRow.type) {
                    ItemType2.OFFER -> {
                        gridRowAdapter.add(
                            PromotionCard(
                                id = itemRow.contentId,
                                url = itemRow.url,
                                rowPosition = rowPosition,
                                position = columnIndex,
                                title = itemRow.title,
                                subTitle = itemRow.subTitle,
                                backgrounds = itemRow.images,
                                logoUrl = itemRow.logoUrl,
                                price = itemRow.price,
                                oldPrice = itemRow.oldPrice,
                                isMainChannel = isMainChannel,
                                rowTitle = rowVO.title,
                            )
                        )
                    }
                    else -> {}
                }
            }
            // CardSize2.valueOf looks up rowSize by constant name and throws
            // IllegalArgumentException when CardSize2 has no constant with exactly that name, so
            // the two enums must use the same names.
            ViewType.TOP_10 -> {
                gridRowAdapter.add(
                    ProgramItemVO(
                        itemType = itemRow.type,
                        itemSize = CardSize2.valueOf(rowSize.name),
                        contentId = itemRow.contentId, url = itemRow.url, images = itemRow.images, title = itemRow.title,
                        formatTitle = itemRow.subTitle, channelImageUrl = itemRow.channelImageUrl, ticket = itemRow.ticket,
                        rowPosition = rowPosition, position = columnIndex, startTime = itemRow.startTime,
                        description = itemRow.description, videoCategory = itemRow.videoCategory, videoGenre = itemRow.videoGenre,
                        ageRating = itemRow.ageRating, claim = itemRow.claim, isMainChannel = isMainChannel,
                        rowTitle = rowVO.title,
                        isRecommended = rowVO.recommended
                    )
                )
            }
            // AggregatorHeaderCard receives no rowPosition, no columnIndex and no url, only the
            // display text, the logo and the item type.
            ViewType.AGGREGATOR_HEADER -> {
                gridRowAdapter.add(
                    AggregatorHeaderCard(
                        title = itemRow.title,
                        description = itemRow.description,
                        claim = itemRow.claim,
                        logoUrl = itemRow.logoUrl,
                        type = itemRow.type
                    )
                )
            }
            // ChannelItemVO keeps only the title, type, channel image, url and positions; the
            // item's images and times are not passed on.
            ViewType.CHANNELS -> {
                gridRowAdapter.add(
                    ChannelItemVO(
                        title = itemRow.title,
                        type = itemRow.type,
                        url = itemRow.url,
                        channelImageUrl = itemRow.channelImageUrl,
                        rowPosition = rowPosition,
                        position = columnIndex,
                        isMainChannel = isMainChannel,
                        rowTitle = rowVO.title,
                        isRecommended = rowVO.recommended
                    )
                )
            }
            // CATEGORY and TAGS both reduce each item to a text-only TitledItemVO.
            ViewType.CATEGORY,
            ViewType.TAGS -> {
                gridRowAdapter.add(
                    TitledItemVO(
                        title = itemRow.title,
                        type = itemRow.type,
                        url = itemRow.url,
                        rowPosition = rowPosition,
                        position = columnIndex,
                        isMainChannel = isMainChannel,
                        rowTitle = rowVO.title,
                        isRecommended = rowVO.recommended
                    )
                )
            }
            // These types use GenericHorizontalMutableCard, which, unlike GenericHorizontalCard,
            // receives imagesFormat (null when the item has no imageFormat) and no expand or
            // forceAlwaysExpanded flag; the logo is passed as programLogoUrl.
            ViewType.LIVE_CHANNEL,
            ViewType.CONTINUEWATCHING -> {
                when(itemRow.type) {
                    ItemType2.SEEMORE -> {
                        gridRowAdapter.add(ChannelRowItemVO(itemRow.url, columnIndex, rowPosition, isMainChannel, rowVO.title, rowVO.rowSize))
                    }
                    else -> {
                        gridRowAdapter.add(
                            GenericHorizontalMutableCard(
                                itemRow.type,
                                rowSize.toTargetSize(),
                                itemRow.contentId,
                                itemRow.title,
                                itemRow.images,
                                itemRow.channelImageUrl,
                                itemRow.url,
                                itemRow.ticket,
                                rowPosition,
                                columnIndex,
                                progress = itemRow.progress.toInt(),
                                monoChapter = itemRow.monoChapter,
                                formatTitle = itemRow.subTitle,
                                startTime = itemRow.startTime,
                                imagesFormat = itemRow.imageFormat?.getImagesList(),
                                isMainChannel = isMainChannel,
                                rowTitle = rowVO.title,
                                isRecommended = rowVO.recommended,
                                rowType = rowVO.type,
                                endTime = itemRow.endTime,
                                programLogoUrl = itemRow.logoUrl,
                                description = itemRow.description
                            )
                        )
                    }
                }
            }
            // The item's contentId goes into user, a null description or a missing horizontal
            // image becomes an empty string, and startTime becomes startDate.
            ViewType.NOTIFICATION -> {
                gridRowAdapter.add(
                    ActivityItem(
                        id = "", user = itemRow.contentId, title = itemRow.title, text = itemRow.description.orEmpty(),
                        image = itemRow.images?.getHorizontal().orEmpty(), url = itemRow.url, startDate = itemRow.startTime
                    )
                )
            }
            // MOSAIC cards ignore the caller's expand flag and always pass false. They also set
            // monoChapter to false and leave the channel image, ticket and formatTitle null.
            // forceAlwaysExpanded is not passed, so the constructor's default applies.
            ViewType.MOSAIC -> {
                gridRowAdapter.add(
                    GenericHorizontalCard(
                        itemRow.type,
                        rowSize.toTargetSize(),
                        itemRow.contentId,
                        itemRow.title,
                        itemRow.images,
                        channelImageUrl = null,
                        itemRow.logoUrl,
                        itemRow.url,
                        null,
                        rowPosition,
                        columnIndex,
                        progress = itemRow.progress.toInt(),
                        monoChapter = false,
                        formatTitle = null,
                        startTime = itemRow.startTime,
                        endTime = itemRow.endTime,
                        description = itemRow.description,
                        videoCategory = itemRow.videoCategory,
                        videoGenre = itemRow.videoGenre,
                        ageRating = itemRow.ageRating,
                        claim = itemRow.claim,
                        liveUrl = rowVO.href,
                        hasStartOver = itemRow.hasStarOver,
                        hasToExpand = false, isMainChannel = isMainChannel,
                        rowTitle = rowVO.title,
                        isRecommended = rowVO.recommended,
                        rowType = rowVO.type
                    )
                )
            }
            else -> Logger2.d("TODO paint row type: ${itemRow.type}")
        }
    }

    /**
     * Builds a complete row. It either adds a single LoadingCard, or binds one card per itemRow
     * and may then trim the adapter. It then wraps itemRowAdapter in a ListRow subclass chosen by
     * rowVO.type. The caller owns the adapter and it is not cleared before binding, so items
     * already in it count toward the size checks below.
     */
    override fun createRowItem(
        position: Int, rowVO: RowVO, withLoadingItem: Boolean, itemRowAdapter: ArrayObjectAdapter, selectedSeasonTitle: String?, isMainChannel: Boolean, hasToExpand: Boolean, forceAlwaysExpanded: Boolean
    ): ListRow {

        val rowType = rowVO.type
        // The header id is the row position: position 4 gives HeaderItem id 4L, named with the row
        // title.
        val rowHeader = HeaderItem(position.toLong(), rowVO.title)

        // With withLoadingItem set, the item list is not bound at all. The adapter gets one
        // LoadingCard and the row is a RecommendedRow with an empty header title, so neither the
        // trim nor the type-based row choice below runs.
        if(withLoadingItem) {
            itemRowAdapter.add(LoadingCard())
            return RecommendedRow(
                HeaderItem(position.toLong(), ""),
                itemRowAdapter,
                rowVO.href,
                rowVO,
                rowVO.recommended,
                position
            )
        }

        // Columns start at 1: the item at list index 0 is bound with columnIndex 1, and index 5
        // with 6.
        rowVO.itemRows.forEachIndexed { index, itemRow ->
            bindRowItem(position, index+1, itemRow, itemRowAdapter, selectedSeasonTitle, isMainChannel, hasToExpand, forceAlwaysExpanded, rowVO)
        }

        // && binds tighter than ||, so this reads as (more than 5 cards and a type not in the
        // list) or (OFFERS with more than 1 card). A FORMAT row with 6 cards is emptied while one
        // with 5 keeps them, an IMAGE row with 20 keeps all, and an OFFERS row with 2 offers is
        // emptied while one with 1 keeps it. The count is of cards in the adapter, so items that
        // bindRowItem skipped do not count.
        if(itemRowAdapter.size() > 5 && rowType != ViewType.HIGHLIGHT
            && rowType != ViewType.SECTION && rowType != ViewType.LIVE
            && rowType != ViewType.EPG_LIVE && rowType != ViewType.SEASON
            && rowType != ViewType.TITLE_TAB
            && rowType != ViewType.PREMIERE
            && rowType != ViewType.IMAGE
            && rowType != ViewType.TOP_10
            || itemRowAdapter.size() > 1 && rowType == ViewType.OFFERS) {
            // The row object is still created below around this same adapter after the call.
            itemRowAdapter.removeAllItems()
        }

        // Header rules differ by type. PROMOTION, IMAGE, PREMIERE and TOP_10 drop the header when
        // hideTitle is set, and HORIZONTAL_INFO never has one. SEASON, TITLE_TAB and
        // AGGREGATOR_HEADER take no header argument, and all other types always pass rowHeader.
        return when(rowType) {
            // EMPTY rows get the plain ListRowData; bindRowItem has no EMPTY branch, so the
            // adapter holds only what the caller put in it beforehand.
            ViewType.EMPTY -> ListRowData(
                rowHeader,
                itemRowAdapter,
            )
            ViewType.FACES -> return RecommendedRow2(
                rowHeader,
                itemRowAdapter,
                rowVO.href,
                position,
                rowVO,
            )
            // SECTION is exempt from the trim above but has no bindRowItem branch, so its adapter
            // receives no cards from rowVO.itemRows.
            ViewType.SECTION -> return HeaderRow(rowHeader, itemRowAdapter)
            ViewType.HIGHLIGHT -> return PositionedRow(
                rowHeader,
                itemRowAdapter,
                rowVO.href,
                position,
            )
            // U7D and VERTICAL_U7D share PlaceholderRow even though their cards differ: horizontal
            // cards for U7D, vertical ones for VERTICAL_U7D.
            ViewType.U7D,
            ViewType.VERTICAL_U7D -> return PlaceholderRow(
                rowHeader,
                itemRowAdapter,
                rowVO.href,
                position,
            )
            ViewType.PROMOTION -> HeaderDynamicRow(
                header = if (rowVO.hideTitle) null else rowHeader,
                adapter = itemRowAdapter,
                rowUrl = rowVO.href,
                rowPosition = position,
                row = rowVO
            )
            // SEASON and TITLE_TAB rows receive no HeaderItem; the row title reaches them only
            // inside rowVO.
            ViewType.SEASON -> SimpleDynamicRow(
                itemRowAdapter,
                rowVO.href,
                position,
                rowVO,
            )
            ViewType.TITLE_TAB -> UrlRow(
                itemRowAdapter,
                rowVO.href,
                position,
                rowVO,
            )
            // OFFERS always keeps its header, unlike PROMOTION, which uses the same
            // HeaderDynamicRow class but honours hideTitle.
            ViewType.OFFERS -> HeaderDynamicRow(
                header = rowHeader,
                adapter = itemRowAdapter,
                rowUrl = rowVO.href,
                rowPosition = position,
                row = rowVO,
            )
            ViewType.IMAGE -> {
                PosterListRow(
                    header = if (rowVO.hideTitle) null else rowHeader,
                    adapter = itemRowAdapter,
                    rowUrl = rowVO.href,
                    rowPosition = position,
                    rowVO = rowVO
                )
            }
            ViewType.PREMIERE -> NamedDynamicRow(
                header = if (rowVO.hideTitle) null else rowHeader,
                adapter = itemRowAdapter,
                rowUrl = rowVO.href,
                rowPosition = position,
                rowVO = rowVO,
            )
            ViewType.HORIZONTAL_INFO -> HorizontalInfoListRow(
                header = null,
                adapter = itemRowAdapter,
                rowUrl = rowVO.href,
                rowPosition = position,
                rowVO = rowVO,
            )
            ViewType.TOP_10 -> HeaderUrlRow(
                header = if (rowVO.hideTitle) null else rowHeader,
                adapter = itemRowAdapter,
                rowUrl = rowVO.href,
                rowPosition = position,
                rowVO = rowVO
            )
            // AGGREGATOR_HEADER takes no header either; its title travels in the
            // AggregatorHeaderCard built by bindRowItem.
            ViewType.AGGREGATOR_HEADER -> PlainDynamicRow(
                adapter = itemRowAdapter,
                rowUrl = rowVO.href,
                rowPosition = position,
                row = rowVO
            )
            else -> FullDynamicRow(
                header = rowHeader,
                adapter = itemRowAdapter,
                rowUrl = rowVO.href,
                rowPosition = position,
                row = rowVO,
            )
        }
    }

    companion object

}
