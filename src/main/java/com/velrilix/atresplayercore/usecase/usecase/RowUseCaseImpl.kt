/*
 * Loads content rows from the content repository and turns them into RowBO objects, attaching
 * per-item channel properties read from the local channel-properties store. Each public method
 * zips the repository row with the channel-property map and passes both to mapRow. That hands off
 * to buildRow, which maps the row fields and sends the item list through mapRowItems and
 * buildRowItem. Enum-typed fields match only by exact constant name, and a row or item missing a
 * required field is rejected. The paged and single-row loaders go through retrySingleOnAuth with
 * clearing user data as its action, while the default row falls back to a placeholder on any
 * error.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.ImageDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.PageInfoDTO
import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.RowItemDTO
import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.PageInfoMiniBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowItemTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.TicketBO
import io.reactivex.Single
import javax.inject.Inject
import kotlin.math.min
import logging.Logger2
import mapper.ImageMapper
import app.util2.classTagOf
import app.util2.formatLogMessage
import app.util2.retrySingleOnAuth

class RowUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository,
    private val channelUseCase: ChannelUseCase,
    private val channelPropertyLocalRepository: ChannelPropertiesStore,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val imageMapper: ImageMapper
) : RowUseCase {

    override fun getDefaultRow(): Single<RowBO> {
        // singleOrError turns the repository stream into a Single, so a stream that ends without
        // an item fails instead of completing empty.
        val getRowSingle = atresplayerRepository.getFirstRow().singleOrError()
        val channelPropertyListSingle = channelPropertyLocalRepository.getAllChannelProperties()
        return Single.zip(getRowSingle, channelPropertyListSingle, ::mapRow)
            .onErrorReturnItem(RowBO("", "", "", RowTypeBO.HIGHLIGHT, emptyList(), PageInfoMiniBO(false, false)))
    }

    override fun getRowPage(rowUrl: String, page: Int, pageSize: Int, sortType: String?): Single<RowBO> {
        val getRowSingle = atresplayerRepository.getRowPage(rowUrl, page, pageSize, sortType).singleOrError()
        val channelPropertyListSingle = channelPropertyLocalRepository.getAllChannelProperties()
        val mappedValues = Single.zip(getRowSingle, channelPropertyListSingle, ::mapRow)
        // Unlike getDefaultRow there is no fallback item, so errors not handled by the retry reach
        // the subscriber.
        return mappedValues.retrySingleOnAuth { clearUserDataUseCase.clearUserData() }
    }


    override fun getRow2(rowUrl: String, rowSize: Int?): Single<RowBO> {
        val getRowSingle = atresplayerRepository.getRow(rowUrl, rowSize).singleOrError()
        val channelPropertyListSingle = channelPropertyLocalRepository.getAllChannelProperties()
        val mappedValues = Single.zip(getRowSingle, channelPropertyListSingle, ::mapRow)
        return mappedValues.retrySingleOnAuth { clearUserDataUseCase.clearUserData() }
    }

    /**
     * A null from buildRow is turned into an exception so the zipped Single fails rather than
     * emitting null.
     */
    private fun mapRow(rowDTO: RowDTO, channelPropertyList: Map<String, ChannelPropertyDTO>): RowBO =
        buildRow(rowDTO, channelPropertyList) ?: throw NullPointerException("Row parse error")

    private fun mapImage(image: ImageDTO?): ImageBO = imageMapper.mapImage(image)

    private fun mapLink(link: LinkDTO?): LinkBO? {
        return link?.let { linkLive ->
            val href = linkLive.href ?: return null
            val pageTypeBO = findPageType(linkLive.pageType) ?: return null
            val urlApi = linkLive.url ?: return null
            return LinkBO(href, pageTypeBO, urlApi)
        }
    }

    private fun mapPageInfo(pageInfo: PageInfoDTO?): PageInfoMiniBO {
        // A missing page info means no further pages in either direction.
        val hasNext = pageInfo?.hasNext ?: false
        val hasPrevious = pageInfo?.hasPrevious ?: false
        return PageInfoMiniBO(hasNext, hasPrevious)
    }

    private fun findPageType(pageType: String?): PageTypeBO? {
        return pageType?.let { type -> PageTypeBO.values().firstOrNull { it.name == type } }
    }

    //region #ROW
    private fun buildRow(
            rowDTO: RowDTO,
            channelPropertyList: Map<String, ChannelPropertyDTO>
    ): RowBO? = rowDTO.run {
        // Site url and id default to empty strings, but a title and a known row type are required;
        // without either, buildRow returns null and mapRow fails.
        val rowSiteUrl = href ?: ""
        val rowId = rowId ?: ""
        val rowTitle = title ?: return null
        val rowType = findRowType(type) ?: return null
        // Items that cannot be mapped are dropped one by one, so the row still builds with fewer
        // items.
        val rowItems = mapRowItems(this.itemRows, channelPropertyList)
        val pageInfo = mapPageInfo(this.pageInfo)
        val isRecommender = recommended ?: false
        val rowSize = rowSize
        val hideTitle = hideTitle ?: false
        val claim = claim
        val image = mapImage(image)
        val subtitle = subtitle
        val aggregatorTypeValue = aggregatorType
        val description = description
        RowBO(rowSiteUrl, rowId, rowTitle, rowType, rowItems, pageInfo, isRecommender, rowSize = rowSize, hideTitle = hideTitle, image = image, claim = claim, subTitle = subtitle, aggregatorType = aggregatorTypeValue, description = description)
    }

    private fun mapRowItem(rowItemDTO: RowItemDTO?, channelPropertyBO: ChannelPropertyBO?): ItemRowBO? {
        // The fallback lambda runs both when the DTO is null and when buildRowItem rejects it; it
        // logs and yields null.
        return rowItemDTO?.let { buildRowItem(it, channelPropertyBO) } ?: {
            Logger2.debugLogger.d(formatLogMessage(classTagOf(), "mapRowItem", "RowItem parse error"))
            null
        }()
    }

    private fun buildRowItem(
            rowItemDTO: RowItemDTO?,
            channelPropertyBO: ChannelPropertyBO?
    ): ItemRowBO? = rowItemDTO?.run {
        val id = contentId
        // The title is trimmed and required; the item type must match a RowItemTypeBO name, and
        // the link must be complete.
        val title = title?.trim() ?: return null
        val rowItemType = findRowItemType(type) ?: return null
        val image = mapImage(image)
        val subTitle = subTitle?.trim()
        // Progress is capped at 100 with no lower bound: 130 becomes 100, 42.5 stays 42.5, and a
        // negative value passes through.
        val progress = min(100f, progress)
        val link = mapLink(link) ?: return null
        // An unknown or missing tag type leaves the ticket null but keeps the item.
        val ticket = findTicket(tagType)
        // Missing caption and lowercase texts default to empty strings rather than null.
        val chapterTitle = captionText ?: ""
        val chapterNumber = lowercaseText ?: ""
        val isMonoChapter = monoChapter ?: false
        // Missing start and end times become 0.
        val startTime = startTime?.toLong() ?: 0L
        val endTime = endTime?.toLong() ?: 0L
        val description = description?.trim()
        val category = category?.trim()
        val genre = genre?.trim()
        val ageRating = ageRating?.trim()
        val logoUrl = logoUrl
        val productionYear = productionYear
        val claim = claim
        val open = open
        // The format image goes through the same image mapper as the main image.
        val imageFormat = mapImage(this.imageFormat)
        val aggregatorType = this.aggregatorType
        val hideClaimHighlight = this.hideClaimHighlight
        ItemRowBO(contentId = id, title = title, type = rowItemType, image = image, channelPropertyBO = channelPropertyBO, subTitle = subTitle, progress = progress, link = link, ticket = ticket, captionText = chapterTitle, lowercaseText = chapterNumber, monoChapter = isMonoChapter, startTime = startTime, endTime = endTime, description = description, videoCategory = category, videoGenre = genre, ageRating = ageRating, logoUrl = logoUrl, productionYear = productionYear, claim = claim, open = open, imageFormat = imageFormat, aggregatorType = aggregatorType, hideClaimHighlight = hideClaimHighlight)

    }

    private fun findRowItemType(type: String?): RowItemTypeBO? {
        return type?.let { typeValue -> RowItemTypeBO.values().firstOrNull { it.name == typeValue } }
    }

    private fun mapRowItems(rowItems: List<RowItemDTO?>?, channelPropertyList: Map<String, ChannelPropertyDTO>): List<ItemRowBO> {
        val mapRowItems = mutableListOf<ItemRowBO>()
        // A null item list yields an empty result.
        rowItems?.forEach { rowItemDTO ->
            var channelPropertyDTO: ChannelPropertyDTO? = rowItemDTO?.mainChannel?.let { channelCodename -> channelPropertyList[channelCodename] }
            // Only CHANNEL items fall back to using their contentId as the key: a CHANNEL item
            // with no mainChannel match and contentId "x" uses the entry for "x".
            if (channelPropertyDTO == null && rowItemDTO?.type == "CHANNEL") {
                channelPropertyDTO = rowItemDTO?.contentId?.let { channelId -> channelPropertyList[channelId] }
            }
            // When no entry matched, an empty default ChannelPropertyDTO is mapped, so
            // channelUseCase never receives null.
            val channelPropertyBO = channelUseCase.mapChannelProperty(channelPropertyDTO ?: ChannelPropertyDTO())
            // Null or rejected items are skipped; the rest keep their input order.
            mapRowItem(rowItemDTO, channelPropertyBO)?.let { mapRowItems.add(it) }
        }
        return mapRowItems
    }

    private fun findRowType(type: String?): RowTypeBO? {
        // Matching is exact and case-sensitive, so "HIGHLIGHT" finds RowTypeBO.HIGHLIGHT but
        // "highlight" gives null.
        return type?.let { typeValue -> RowTypeBO.values().firstOrNull { it.name == typeValue } }
    }

    private fun findTicket(type: String?): TicketBO? {
        // The same exact-name rule applies to ticket types.
        return type?.let { typeValue -> TicketBO.values().firstOrNull { it.name == typeValue } }
    }
    //endregion
}
