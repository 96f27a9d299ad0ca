package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ImageDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.PageInfoDTO
import com.velrilix.atresplayercore.data.entity.PageTagGenreKeywordDTO
import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.RowItemDTO
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.MetricDataBO
import com.velrilix.atresplayercore.usecase.entity.PageInfoMiniBO
import com.velrilix.atresplayercore.usecase.entity.PageTagGenreKeywordBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowItemTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.TicketBO
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.math.min
import logging.Logger2
import mapper.ImageMapper
import app.util2.classTagOf
import app.util2.formatLogMessage
import app.util2.retryObservableOnAuth

class PageTagGenreKeywordUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val imageMapper: ImageMapper
) : PageTagGenreKeywordUseCase {

    /**
     * retryObservableOnAuth is applied after map, so it sees errors from both the request and the
     * mapping, with clearUserDataUseCase::clear handed to it.
     */
    override fun getPageTagGenreKeywords(url: String): Observable<PageTagGenreKeywordBO> {
        return atresplayerRepository.getPageTags(url)
            .map(::toPageTagGenreKeywordBO)
            .retryObservableOnAuth(clearUserDataUseCase::clear)
    }

    /**
     * Title, a known page type and self url are required, and if any is missing the result is
     * null. Named arguments are evaluated in written order, so rows are mapped, and their logs
     * written, before pageType or self can reject the page.
     */
    private fun toPageTagGenreKeywordBO(page: PageTagGenreKeywordDTO): PageTagGenreKeywordBO? {
        return PageTagGenreKeywordBO(
            id = page.title ?: return null,
            seoTitle = page.seoTitle ?: "",
            seoDescription = page.seoDescription ?: "",
            rows = mapRows(page.rows),
            pageType = mapPageType(page.pageType) ?: return null,
            self = page.self?.url ?: return null,
            metricData = MetricDataBO(page.seoTitle ?: "",  page.title ?: "", page.self?.url ?: "", page.metricType ?: ""),
            ads = page.ads ?: "",
            featuredRow = mapRow(page.featuredRow)
        )
    }

    /**
     * These returns leave mapLink itself, so a link without href or url, or with an unknown page
     * type, gives null without logging.
     */
    private fun mapLink(linkLive: LinkDTO?): LinkBO? {
        return linkLive?.let {
            LinkBO(
                href = linkLive.href ?: return null,
                pageType = mapPageType(linkLive.pageType) ?: return null,
                url = linkLive.url ?: return null
            )
        }
    }

    private fun mapPageInfo(pageInfo: PageInfoDTO?): PageInfoMiniBO =
            PageInfoMiniBO(
                hasNext = pageInfo?.hasNext ?: false,
                hasPrevious = pageInfo?.hasPrevious ?: false
            )

    /**
     * Exact, case-sensitive match on enum constant names; a value such as "Format" does not match
     * FORMAT and gives null.
     */
    private fun mapPageType(type: String?): PageTypeBO? =
            type?.let { responseType -> PageTypeBO.values().find { value -> value.name == responseType } }

    /**
     * A null rowDTO and each return@let null both reach the run block, which logs and returns
     * null. A missing rowId becomes "" and does not reject the row.
     */
    private fun mapRow(rowDTO: RowDTO?): RowBO? {
        return rowDTO?.let {
            RowBO(
                href = rowDTO.href ?: return@let null,
                rowId = rowDTO.rowId ?: "",
                type = rowDTO.type ?: return@let null,
                aggregatorType = mapRowType(rowDTO.aggregatorType) ?: return@let null,
                items = mapRowItems(rowDTO.itemRows),
                paging = mapPageInfo(rowDTO.pageInfo),
                recommended = rowDTO.recommended ?: false,
                hideTitle = rowDTO.hideTitle ?: false,
                image = mapImage(rowDTO.image),
                claim = rowDTO.claim,
                subtitle = rowDTO.subtitle,
                description = rowDTO.description
            )
        } ?: run {
            // For a null rowDTO both values print as "null".
            Logger2.d(formatLogMessage(classTagOf(), "mapRow", "Some fields of this row are null: " + "${rowDTO?.aggregatorType} ${rowDTO?.type}"))
            return null
        }
    }

    /**
     * A row item needs a title, a known type and a complete link, or it is logged and dropped.
     * Progress is capped at 100, so 130f becomes 100f. image falls back to formatImage() when
     * image is null, but bannerImage uses image alone.
     */
    private fun mapRowItem(rowItemDTO: RowItemDTO?): ItemRowBO? {
        val item = rowItemDTO?.let {
            ItemRowBO(
                contentId = rowItemDTO.contentId,
                title = rowItemDTO.title?.trim() ?: return@let null,
                type = mapRowItemType(rowItemDTO.type) ?: return@let null,
                image = mapImage(rowItemDTO.image ?: rowItemDTO.formatImage()),
                logo = null,
                subTitle = rowItemDTO.subTitle?.trim(),
                progress = min(100f, rowItemDTO.progress),
                link = mapLink(rowItemDTO.link) ?: return@let null,
                tagType = rowItemDTO.tagType?.let { queriedType ->
                    TicketBO.values().find { it.name == queriedType }
                },
                isMonoChapter = rowItemDTO.monoChapter ?: false,
                description = rowItemDTO.description?.trim(),
                aggregatorType = rowItemDTO.aggregatorType?.trim(),
                genre = rowItemDTO.genre?.trim(),
                ageRating = rowItemDTO.ageRating?.trim(),
                logoUrl = rowItemDTO.logoUrl,
                productionYear = rowItemDTO.productionYear,
                claim = rowItemDTO.claim,
                open = rowItemDTO.open,
                bannerImage = mapImage(rowItemDTO.image)
            )
        }

        return item ?: run {
            Logger2.d(formatLogMessage(classTagOf(), "mapRowItem", "Some field is null or empty for rowItem ${rowItemDTO?.title}"))
            return null
        }
    }

    private fun mapRowItemType(type: String?): RowItemTypeBO? =
            type?.let { responseType -> RowItemTypeBO.values().find { value -> value.name == responseType } }

    private fun mapImage(image: ImageDTO?): ImageBO =
            imageMapper.map(image)

    /**
     * Invalid items are dropped one by one and do not fail the list; a null list gives an empty
     * one.
     */
    private fun mapRowItems(rowItems: List<RowItemDTO>?) = rowItems?.let {
        it.mapNotNull { rowItemDTO -> mapRowItem(rowItemDTO) }
    } ?: listOf()

    private fun mapRowType(type: String?): RowTypeBO? {
        return type?.let { responseType -> RowTypeBO.values().find { value -> value.name == responseType } }
    }

    /**
     * Rejected rows are left out and the rest kept; a null list gives an empty one.
     */
    private fun mapRows(rows: List<RowDTO>?): List<RowBO> = rows?.let {
        it.mapNotNull { rowDTO -> mapRow(rowDTO) }
    } ?: listOf()
}
