/*
 * Turns a page DTO into an aggregator page business object, walking from the page to its rows and
 * then to each row's items, and filling links, page info, images and enum types on the way. Each
 * enum is matched by exact constant name, and an unmatched string gives null. The caller then
 * drops the element, substitutes a default or keeps the null. Missing strings and flags become
 * empty strings, false or zero. Image mapping goes to the injected ImageMapper, and the class
 * keeps no state between calls.
 */
package mapper

import app.util2.classTagOf
import app.util2.formatLogMessage
import app.util2.logDebug
import com.velrilix.atresplayercore.data.entity.ImageDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.PageDTO
import com.velrilix.atresplayercore.data.entity.PageInfoDTO
import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.RowItemDTO
import com.velrilix.atresplayercore.usecase.entity.AggregatorPageBO
import com.velrilix.atresplayercore.usecase.entity.AggregatorTypeBO
import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.PageInfoMiniBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowItemTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.TicketBO
import javax.inject.Inject
import timber.log.Timber

/**
 * Mapper object to map aggregator pages to business objects.
 */

class AggregatorPageMapper @Inject constructor(
    private val imageMapper: ImageMapper
    ) {

    /**
     * Delegates directly, so how a null image is handled depends on ImageMapper.
     */
    private fun mapImage(image: ImageDTO?): ImageBO {
        return imageMapper.mapImage(image)
    }

    private fun mapLink(link: LinkDTO?): LinkBO {
        // A null link still yields a LinkBO with empty href and url, and an absent or unknown page
        // type defaults to EDITORIALAGGREGATOR.
        return LinkBO(
            href = link?.href ?: "",
            pageType = mapPageType(link?.pageType) ?: PageTypeBO.EDITORIALAGGREGATOR,
            url = link?.url ?: ""
        )
    }

    private fun mapPageInfo(pageInfo: PageInfoDTO?): PageInfoMiniBO {
        return PageInfoMiniBO(
            hasNext = pageInfo?.hasNext ?: false,
            hasPrevious = pageInfo?.hasPrevious ?: false
        )
    }

    private fun mapPageType(type: String?): PageTypeBO? {
        // The match is case-sensitive, so "editorialaggregator" would not match
        // EDITORIALAGGREGATOR, and a null type never matches.
        PageTypeBO.values().forEach {
            if (it.name == type) {
                return it
            }
        }

        return null
    }

    private fun mapRowItem(rowItem: RowItemDTO?): ItemRowBO? {
        // An item is kept only with a title, a recognised type and a non-null link. Otherwise an
        // error is logged and null is returned.
        if (rowItem?.title != null
            && mapRowItemType(rowItem.type) != null
            && rowItem.link != null
        ) {
            // Progress is capped at 100, so 120.5 becomes 100.0, but it is not floored. The type
            // lookup repeats the guard's, so its non-null assertion holds. The unnamed null is
            // passed by position as the fifth argument.
            return ItemRowBO(
                contentId = rowItem.contentId,
                title = rowItem.title.orEmpty().trim(),
                type = mapRowItemType( rowItem.type)!!,
                image = mapImage(rowItem.image),
                null,
                subTitle = rowItem.subTitle?.trim(),
                progress = minOf(100.0f, rowItem.progress),
                link = mapLink(rowItem.link),
                ticket = mapTicketType(rowItem.tagType),
                captionText = rowItem.captionText ?: "",
                lowercaseText = rowItem.lowercaseText ?: "",
                monoChapter = rowItem.monoChapter ?: false,
                startTime = rowItem.startTime ?: 0,
                endTime = rowItem.endTime ?: 0,
                description = rowItem.description?.trim(),
                videoCategory = rowItem.category?.trim(),
                videoGenre = rowItem.genre?.trim(),
                ageRating = rowItem.ageRating?.trim(),
                logoUrl = rowItem.logoUrl,
                productionYear = rowItem.productionYear,
                claim = rowItem.claim,
                open = rowItem.open,
                imageFormat = mapImage(rowItem.imageFormat),
                aggregatorType = rowItem.aggregatorType,
                mainChannel = rowItem.mainChannel,
                visibility = rowItem.visibility,
                notDownloadable = rowItem.notDownloadable,
                formatID = rowItem.formatID,
                linkFormat = mapLink(rowItem.linkFormat),
            )
        }
        // Also reached for a null item, because the safe call makes the guard false.
        Timber.e(formatLogMessage(classTagOf(), "mapRowItem", "RowItem parse error"))
        return null
    }

    private fun mapRowItemType(type: String?): RowItemTypeBO? {
        RowItemTypeBO.values().forEach {
            if (it.name == type) {
                return it
            }
        }

        return null
    }

    private fun mapRowItems(rowItems: List<RowItemDTO>?): List<ItemRowBO> {
        return mutableListOf<ItemRowBO>().apply {
            // A failed item is logged twice, as an error inside mapRowItem and as debug here, and
            // is left out. A null list gives an empty list, unlike mapRows.
            rowItems?.forEach { rowItem ->
                mapRowItem(rowItem)?.let(this::add) ?: this@AggregatorPageMapper.logDebug("mapRowItems", "RowItem parse error")
            }
        }
    }

    /**
     * A null list stays null. A null entry, or a row with a missing or unrecognised type, is
     * skipped and the rest keep their order.
     */
    private fun mapRows(rows: List<RowDTO?>?): List<RowBO>? {
        return rows?.mapNotNull { row ->
            val rowType = RowTypeBO.values().firstOrNull { it.name == row?.type } ?: return@mapNotNull null
            // Reaching here means the row is non-null, since a null row's type cannot match.
            // Missing strings become empty and hideTitle defaults to false.
            RowBO(
                href = row?.href ?: "",
                id = row?.rowId ?: "",
                title = row?.title ?: "",
                type = rowType,
                itemRows = mapRowItems(row?.itemRows),
                pageInfoMiniBO = mapPageInfo(row?.pageInfo),
                rowSize = row?.rowSize ?: "",
                hideTitle = row?.hideTitle ?: false
            )
        }
    }

    private fun mapTicketType(type: String?): TicketBO? {
        // An unrecognised or missing tag type gives a null ticket rather than an error.
        TicketBO.values().forEach {
            if (it.name == type) {
                return it
            }
        }

        return null
    }

    fun mapPage(page: PageDTO): AggregatorPageBO {
        // Unlike links, pageType and aggregatorType stay null when unmatched, rows are null only
        // when the page has none, and both dates default to 0.
        return AggregatorPageBO(
            id = page.id ?: "",
            title = page.title ?: "",
            seoTitle = page.seoTitle ?: "",
            description = page.description ?: "",
            seoDescription = page.seoDescription ?: "",
            rows = mapRows(page.rows),
            image = mapImage(page.image),
            pageType = mapPageType(page.pageType),
            self = mapLink(page.self),
            publicationDate = page.publicationDate ?: 0,
            lastModifiedDate = page.lastModifiedDate ?: 0,
            metricType = page.metricType,
            logoUrl = page.logoUrl ?: "",
            aggregatorType = AggregatorTypeBO.values().firstOrNull { it.name == page.aggregatorType },
            channels = page.channels ?: "",
            categories = page.categories ?: "",
            linkLive = mapLink(page.linkLive),
            linkProgramming = mapLink(page.linkProgramming),
            search = mapLink(page.search),
            linkU7D = mapLink(page.linkU7D),
            linkPremium = mapLink(page.linkPremium),
            imageBlur = page.imageBlur ?: false,
            claim = page.claim ?: ""
        )
    }

}
