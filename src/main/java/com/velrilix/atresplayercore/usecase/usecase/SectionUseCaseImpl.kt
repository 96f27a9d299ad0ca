package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ImageDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.PageDTO
import com.velrilix.atresplayercore.data.entity.PageInfoDTO
import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.RowItemDTO
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.MetricDataBO
import com.velrilix.atresplayercore.usecase.entity.PageInfoMiniBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowItemTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.SectionPageBO
import com.velrilix.atresplayercore.usecase.entity.TicketBO

import app.util2.classTagOf
import app.util2.formatLogMessage
import app.util2.retryObservableOnAuth

import io.reactivex.Observable

import javax.inject.Inject

import kotlin.math.min

import mapper.ImageMapper

/**
 * Maps section page DTOs to business objects. Rows and items missing required fields are dropped
 * rather than failing the whole page.
 */
class SectionUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val imageMapper: ImageMapper
) : SectionUseCase {
    private fun mapImage(image: ImageDTO?) = imageMapper.mapImage(image)

    /**
     * A link needs an href, a known page type and a url; if any is missing the result is null.
     */
    private fun mapLink(linkLive: LinkDTO?): LinkBO? {
        if (linkLive != null && linkLive.href != null) {
            val tmpPageType = mapPageType(linkLive.pageType)
            if (tmpPageType != null) {
                val url = linkLive.url ?: return null
                return LinkBO(linkLive.href, tmpPageType, url)
            }
        }
        return null
    }

    /**
     * title is required: a null title throws NullPointerException and fails the stream. Missing
     * dates default to 0 and missing metric strings to empty.
     */
    private fun mapSectionPage(pageDTO: PageDTO) =
        SectionPageBO(
            title = pageDTO.title!!,
            description = pageDTO.description,
            image = mapImage(pageDTO.image),
            rows = mapRows(pageDTO.rows),
            channelUrl = pageDTO.mainChannel,
            publicationDate = pageDTO.publicationDate ?: 0L,
            lastUpdate = pageDTO.lastModifiedDate ?: 0L,
            metricData = MetricDataBO(
                seoTitle = pageDTO.seoTitle ?: "",
                format = pageDTO.format?.title ?: "",
                source = pageDTO.self?.url.orEmpty(),
                metricType = pageDTO.metricType
            ),
            sectionRow = mapRow(pageDTO.rowU7D),
            sectionLink = mapLink(pageDTO.linkU7D)
        )

    private fun mapPageInfo(pageInfo: PageInfoDTO?) = PageInfoMiniBO(
        hasNext = pageInfo?.hasNext ?: false,
        hasPrevious = pageInfo?.hasPrevious ?: false
    )

    /**
     * Matches enum constant names exactly and case-sensitively. A null or unknown type gives null,
     * so the caller can drop the entry.
     */
    private fun mapPageType(type: String?): PageTypeBO? {
        if (type == null)
            return null
        for (pageType in PageTypeBO.values())
            if (pageType.name == type)
                return pageType
        return null
    }

    /**
     * A row is kept only when it has an href, a title and a known row type. rowId defaults to an
     * empty string.
     */
    private fun mapRow(rowDTO: RowDTO?): RowBO? {
        if (rowDTO != null) {
            val href = rowDTO.href
            val title = rowDTO.title
            val rowType = mapRowType(rowDTO.type)
            if (href != null && title != null && rowType != null) {
                return RowBO(
                    rowId = rowDTO.rowId ?: "",
                    href = href,
                    title = title,
                    rowType = rowType,
                    rows = mapItemRows(rowDTO.itemRows),
                    pageInfo = mapPageInfo(rowDTO.pageInfo),
                    isRecommended = rowDTO.recommended ?: false,
                    defaultSortType = rowDTO.defaultSortType,
                    hideTitle = rowDTO.hideTitle ?: false,
                    image = mapImage(rowDTO.image),
                    claim = rowDTO.claim,
                    subtitle = rowDTO.subtitle,
                    description = rowDTO.description
                )
            }
        }
        // Reached both for a null row and for a row missing a required field.
        DebugLogger.d(
            formatLogMessage(classTagOf(), "mapRow",
                "Some fields of this row are null: ${rowDTO?.type} ${rowDTO?.title}")
        )
        return null
    }

    /**
     * An item needs a title, a known type and a valid link, otherwise it is dropped.
     */
    private fun mapRowItem(rowItemDTO: RowItemDTO?): ItemRowBO? {
        if (rowItemDTO != null) {
            val title = rowItemDTO.title
            val type = mapRowItemType(rowItemDTO.type)
            val link = mapLink(rowItemDTO.link)
            if (title != null && type != null && link != null) {
                // image prefers imageFormat and falls back to image. progress is capped at 100, so
                // 130 becomes 100, while lower values pass unchanged.
                return ItemRowBO(
                    contentId = rowItemDTO.contentId,
                    title = title.trim(),
                    type = type,
                    image = mapImage(rowItemDTO.imageFormat ?: rowItemDTO.image),
                    null,
                    subTitle = rowItemDTO.subTitle?.trim(),
                    progress = min(100f, rowItemDTO.progress),
                    link = link,
                    tagType = mapTicket(rowItemDTO.tagType),
                    isMonchapter = rowItemDTO.monoChapter ?: false,
                    description = rowItemDTO.description?.trim(),
                    category = rowItemDTO.category?.trim(),
                    genre = rowItemDTO.genre?.trim(),
                    ageRating = rowItemDTO.ageRating?.trim(),
                    logoUrl = rowItemDTO.logoUrl,
                    productionYear = rowItemDTO.productionYear,
                    claim = rowItemDTO.claim,
                    open = rowItemDTO.open,
                    imageWide = mapImage(rowItemDTO.imageFormat)
                )
            }
        }
        DebugLogger.d(
            formatLogMessage(classTagOf(), "mapRowItem",
                "Some field is null or empty for rowItem ${rowItemDTO?.title}")
        )
        return null
    }

    /**
     * Same exact-name match as mapPageType; an unknown type drops the item.
     */
    private fun mapRowItemType(type: String?): RowItemTypeBO? {
        if (type == null)
            return null
        for (item in RowItemTypeBO.values())
            if (item.name == type)
                return item
        return null
    }

    /**
     * Invalid items are skipped, so the result may be shorter than the input. A null list gives an
     * empty list.
     */
    private fun mapItemRows(rowItems: List<RowItemDTO>?): List<ItemRowBO> {
        val itemRows = mutableListOf<ItemRowBO>()
        rowItems?.forEach { rowItemDTO ->
            mapRowItem(rowItemDTO)?.let {
                itemRows.add(it)
            }
        }
        return itemRows
    }

    /**
     * Same exact-name match as mapPageType; an unknown type drops the row.
     */
    private fun mapRowType(type: String?): RowTypeBO? {
        if (type == null)
            return null
        for (rowType in RowTypeBO.values())
            if (rowType.name == type)
                return rowType
        return null
    }

    /**
     * Invalid rows are skipped, so the result may be shorter than the input. A null list gives an
     * empty list.
     */
    private fun mapRows(rows: List<RowDTO>?): List<RowBO> {
        val rowList = mutableListOf<RowBO>()
        rows?.forEach { rowDTO ->
            mapRow(rowDTO)?.let { rowBO ->
                rowList.add(rowBO)
            }
        }
        return rowList
    }

    /**
     * An unknown ticket name gives a null tagType but keeps the item.
     */
    private fun mapTicket(type: String?): TicketBO? {
        if (type == null)
            return null
        for (ticket in TicketBO.values())
            if (ticket.name == type)
                return ticket
        return null
    }

    /**
     * Mapping sits before retryObservableOnAuth, so mapping errors such as a missing title also
     * reach it. clearUserData runs through its auth-error callback.
     */
    override fun getSectionPage(sectionPageUrl: String): Observable<SectionPageBO> =
        atresplayerRepository.getPage(sectionPageUrl)
            .map { mapSectionPage(it) }
            .retryObservableOnAuth(function = { clearUserDataUseCase.clearUserData() })
}
