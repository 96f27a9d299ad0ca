/*
 * Runs searches and loads the search configuration, turning repository DTOs into business objects.
 * search zips the result row with the locally stored channel property map. Each row item then
 * looks up its main channel's properties and maps them through ChannelUseCase. Row items that lack
 * a title, a known type or a usable link are dropped instead of failing the row. Both public
 * methods wrap their Single with retrySingleOnAuth, handing it a lambda that runs
 * clearUserDataUseCase.execute().
 */
package com.velrilix.atresplayercore.usecase.usecase

import app.util2.classTagOf
import app.util2.formatLogMessage
import app.util2.logDebug
import app.util2.retrySingleOnAuth
import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.ImageDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.PageInfoDTO
import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.RowItemDTO
import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore
import com.velrilix.atresplayercore.data.repository.SearchRepository
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.PageInfoMiniBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowItemTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.SearchServiceBO
import com.velrilix.atresplayercore.usecase.entity.TicketBO
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import kotlin.math.min
import logging.Logger2
import mapper.ImageMapper

class SearchUseCaseImpl @Inject constructor(
        private val searchRepository: SearchRepository,
        private val channelUseCase: ChannelUseCase,
        private val channelPropertyLocalRepository: ChannelPropertiesStore,
        private val clearUserDataUseCase: ClearUserDataUseCase,
        private val imageMapper: ImageMapper
) : SearchUseCase {
    override fun search(
            url: String,
            text: String,
            page: Int?,
            size: Int?,
            sortType: String?
    ): Single<RowBO> {
        // zip emits only after both the search and the channel property map succeed. An error from
        // either one becomes the result's error.
        return Single.zip(
                        searchRepository.search(url, text, page, size, sortType),
                        channelPropertyLocalRepository.getAllChannelProperties(),
                        BiFunction { rowDTO: RowDTO, mapChannelPropertyDTO: Map<String, ChannelPropertyDTO> ->
                                mapRow(rowDTO, mapChannelPropertyDTO)
                        }
                ).retrySingleOnAuth { clearUserDataUseCase.execute() }
    }

    override fun getSearchService(): Single<SearchServiceBO> {
        return searchRepository.getSearchConfig().map { searchConfigDTO ->
            val hrefList = mutableListOf<String>()
            // Keeps non-blank hrefs in row order. Null hrefs are logged and blank ones are skipped
            // silently. For example, hrefs "a", "", null give a list holding only "a".
            searchConfigDTO.rows.forEach {
                val href = it.href
                if (href != null) {
                    if (href.isNotBlank()) {
                        hrefList.add(href)
                    }
                } else {
                    logDebug("getSearchService", "SearchServiceItem href is null")
                }
            }
            SearchServiceBO(hrefList)
        }
                .retrySingleOnAuth { clearUserDataUseCase.execute() }
    }

    //region to BO
    private fun mapImage(image: ImageDTO?): ImageBO? {
        return imageMapper.map(image)
    }

    private fun mapLink(linkLive: LinkDTO?): LinkBO? {
        // Returns null if href, page type or url is missing, if the page type matches no
        // PageTypeBO name, or if href or url is empty.
        return linkLive?.run {
            val href = href ?: return null
            val pageTypeBO = mapPageType(pageType) ?: return null
            val urlLink = url ?: return null
            if (href.isNotEmpty() && urlLink.isNotEmpty()) {
                LinkBO(href, pageTypeBO, urlLink)
            } else {
                null
            }
        }
    }

    private fun mapPageInfo(pageInfo: PageInfoDTO?): PageInfoMiniBO {

        // A missing pageInfo, or missing flags, count as false.
        val hasNext = pageInfo?.hasNext ?: false
        val hasPrevious = pageInfo?.hasPrevious ?: false
        return PageInfoMiniBO(hasNext, hasPrevious)
    }

    private fun mapPageType(type: String?): PageTypeBO? {
        // Uses an exact, case-sensitive match on the enum name. Unknown or null types give null
        // instead of throwing as valueOf would.
        return type?.let { PageTypeBO.values().firstOrNull { el -> el.name == type } }
    }

    private fun mapRow(rowDTO: RowDTO, mapChannelPropertyDTO: Map<String, ChannelPropertyDTO>): RowBO {
        val href = rowDTO.href ?: ""
        val rowId = rowDTO.rowId ?: ""
        val title = rowDTO.title ?: ""
        // The type is required, unlike the defaulted fields above. A null type throws, and an
        // unknown name makes valueOf throw, so the search Single errors.
        val type = RowTypeBO.valueOf(rowDTO.type!!)
        // Items that fail mapping are left out, so itemRow can be shorter than the DTO list.
        val itemRow = mapRowItems(rowDTO.itemRows, mapChannelPropertyDTO)
        val pageInfo = mapPageInfo(rowDTO.pageInfo)
        val recommended = rowDTO.recommended ?: false
        val rowSize = rowDTO.rowSize
        val hideTitle = rowDTO.hideTitle ?: false
        val image = mapImage(rowDTO.image)
        val aggregatorType = rowDTO.aggregatorType
        val claim = rowDTO.claim
        val description = rowDTO.description
        return RowBO(
                href, rowId, title, type, itemRow, pageInfo, recommended, rowSize = rowSize, hideTitle = hideTitle, image = image, aggregatorType = aggregatorType, claim = claim,
                description = description)
    }

    private fun mapRowItem(rowItemDTO: RowItemDTO?, channelPropertyBO: ChannelPropertyBO?): ItemRowBO? {
        // Each return@run null ends the item at the first missing required field. That null also
        // falls through to the logging branch below.
        return rowItemDTO?.run {
            val id = contentId
            // A null title drops the item, but a title that trims to empty is kept.
            val title = title?.trim() ?: return@run null
            val type = mapRowItemType(rowItemDTO.type)
                    ?: return@run null
            // The image prefers imageFormat and falls back to image. The cover below uses
            // imageFormat only, so it can be null while image is set.
            val image = mapImage(rowItemDTO.imageFormat ?: rowItemDTO.image)
            val subTitle = subTitle?.trim()
            // Progress is capped at 100, so 130 becomes 100. Values below 0 are not changed.
            val progress = min(100F, progress)
            val link = mapLink(link)
                    ?: return@run null
            // An unknown tag type gives a null ticket but keeps the item.
            val ticket = mapTicket(tagType)
            val monoChapter = monoChapter ?: false
            val description = description?.trim()
            val category = category?.trim()
            val genre = genre?.trim()
            val ageRating = ageRating?.trim()
            val logoUrl = logoUrl
            val productionYear = productionYear
            val claim = claim
            val open = open
            val cover = mapImage(imageFormat)

            ItemRowBO(
                    id, title, type, image, channelPropertyBO, subTitle, progress, link, ticket,
                    monoChapter = monoChapter, description = description,
                    videoCategory = category, videoGenre = genre, ageRating = ageRating, logoUrl = logoUrl, productionYear = productionYear, claim = claim,
                    open = open, imageFormat = cover)
        } ?: run {
            // Runs for a null DTO and for every item dropped by a return@run null above.
            val logSring = formatLogMessage(classTagOf(), "mapRowItem", "RowItemDTO parse error")
            Logger2.logTree.debug(logSring)
            null
        }
    }

    private fun mapRowItemType(type: String?): RowItemTypeBO? {
        return type?.let { RowItemTypeBO.values().firstOrNull { el -> el.name == type } }
    }


    private fun mapRowItems(rowItems: List<RowItemDTO?>?, mapChannelPropertyDTO: Map<String, ChannelPropertyDTO>): List<ItemRowBO> {
        val rowItemBO = mutableListOf<ItemRowBO>()

        rowItems?.forEach {
            // A null item or null mainChannel looks up the key "". A missing entry falls back to
            // an empty ChannelPropertyDTO, so mapChannelProperty runs for every element.
            val mainChannel = it?.mainChannel ?: ""
            val channelPropertyDTO = mapChannelPropertyDTO[mainChannel]
                    ?: ChannelPropertyDTO()
            // When mapRowItem returns null, return@forEach skips the add and moves on to the next
            // element.
            rowItemBO.add(mapRowItem(it, channelUseCase.mapChannelProperty(channelPropertyDTO))
                            ?: return@forEach
            )
        }

        return rowItemBO
    }

    private fun mapTicket(type: String?): TicketBO? {
        // Uses the same exact name match as the other enum lookups. An unknown tag gives null.
        return type?.let { TicketBO.values().firstOrNull { el -> el.name == type } }
    }
    //endregion
}
