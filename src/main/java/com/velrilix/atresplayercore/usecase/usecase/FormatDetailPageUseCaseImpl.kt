package com.velrilix.atresplayercore.usecase.usecase

import app.util2.classTagOf
import app.util2.extractSeasonId
import app.util2.formatLogMessage
import app.util2.retryObservableOnAuth
import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.ContinueWatchingResponseDTO
import com.velrilix.atresplayercore.data.entity.ImageDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.PageDTO
import com.velrilix.atresplayercore.data.entity.PageInfoDTO
import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.RowItemDTO
import com.velrilix.atresplayercore.data.entity.SeasonDTO
import com.velrilix.atresplayercore.data.entity.TagDTO
import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import com.velrilix.atresplayercore.usecase.entity.ContinueWatchingBO
import com.velrilix.atresplayercore.usecase.entity.FormatDetailPageBO
import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.MetricDataBO
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO
import com.velrilix.atresplayercore.usecase.entity.PageInfoMiniBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowItemTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.SeasonBO
import com.velrilix.atresplayercore.usecase.entity.TagBO
import com.velrilix.atresplayercore.usecase.entity.TicketBO
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.math.min
import logging.Logger2
import mapper.ImageMapper

class FormatDetailPageUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository,
    private val channelPropertyLocalRepository: ChannelPropertiesStore,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val playerUseCaseImpl: PlayerUseCaseImpl,
    private val imageMapper: ImageMapper
) : FormatDetailPageUseCase {

    override fun getFormatDetailPage(formatPageUrl: String): Observable<FormatDetailPageBO> {
        // An empty filter list keeps every row type.
        return loadFormatDetailPage(formatPageUrl, ArrayList())
    }

    fun loadFormatDetailPage(formatPageUrl: String, rowTypeFilteredList: List<RowTypeBO>): Observable<FormatDetailPageBO> {
        // Either channel lookup path ends in a Pair of the page and a ChannelPropertyDTO. A failed
        // or absent lookup becomes an empty DTO, so the page still loads, just without a channel
        // property.
        return atresplayerRepository.getPage(formatPageUrl)
            .concatMap { pageDTO ->
                pageDTO.mainChannel?.let { mainChannel ->
                    channelPropertyLocalRepository.getChannelPropertyById(mainChannel)
                        .onErrorReturn {
                            // This fallback is meant to hit the id/title check in
                            // mapChannelProperty and come out as null instead of failing the page.
                            ChannelPropertyDTO()
                        }
                        .map {
                            Pair(pageDTO, it)
                        }
                        .toObservable()
                } ?: Observable.just(Pair(pageDTO, ChannelPropertyDTO()))
            }
            .flatMap { result ->
                getContinueWatching(result.first.continueWatching)
                    .map {
                        Triple(result.first, result.second, it)
                    }
            }
            .map { result ->
                mapFormatDetailPage(result.first, mapChannelProperty(result.second), rowTypeFilteredList, result.third)
            }
            .retryObservableOnAuth { clearUserDataUseCase.execute() }
    }

    override fun getContinueWatching(continueWatchinUrl: String?): Observable<ContinueWatchingBO> {
        return if (continueWatchinUrl != null) {
            atresplayerRepository.getContinueWatching(continueWatchinUrl)
                .flatMap { continueWatchingResponse ->
                    if (continueWatchingResponse.isInProgress && continueWatchingResponse.link?.href != null) {
                        playerUseCaseImpl.getEpisodeWithPlayer(continueWatchingResponse.link?.href!!)
                            .map {
                                mapContinueWatching(continueWatchingResponse, it.second, it.first)
                            }
                            .onErrorReturn {
                                mapContinueWatching(continueWatchingResponse, null)
                            }
                    } else {
                        // Nothing is fetched when the item is not in progress or has no link href,
                        // so title and progress take their defaults.
                        Observable.just(mapContinueWatching(continueWatchingResponse, null))
                    }
                }
        } else {
            // With no URL, the page reports that nothing is in progress.
            Observable.just(getDefaultContinueWatchingBO())
        }
    }

    private fun getDefaultContinueWatchingBO(): ContinueWatchingBO {
        return ContinueWatchingBO(false)
    }

    private fun mapContinueWatching(continueWatchingResponseDTO: ContinueWatchingResponseDTO, episodePage: PlayerVideoBO?, pageEpisodeBO: PageEpisodeBO? = null): ContinueWatchingBO {
        return ContinueWatchingBO(
            continueWatchingResponseDTO.isInProgress,
            continueWatchingResponseDTO.link?.href,
            episodePage?.title ?: "",
            (episodePage?.progress)?.toInt() ?: 0,
            continueWatchingResponseDTO.watch,
            pageEpisodeBO?.currentSeason
        )
    }

    /**
     * Returns null unless both id and title are present, so partial channel data is never mapped.
     */
    private fun mapChannelProperty(channelPropertyDTO: ChannelPropertyDTO): ChannelPropertyBO? {
        if (channelPropertyDTO.id == null || channelPropertyDTO.title == null) {
            return null
        }
        return ChannelPropertyBO(
            channelPropertyDTO.id!!,
            channelPropertyDTO.title!!,
            channelPropertyDTO.color,
            channelPropertyDTO.imageURL,
            channelPropertyDTO.whiteImageURL,
            channelPropertyDTO.miniImageURL,
            channelPropertyDTO.dogImageURL,
            channelPropertyDTO.eventId,
            channelPropertyDTO.adobeEventName,
            channelPropertyDTO.isMain,
            channelPropertyDTO.isKidz,
            channelPropertyDTO.iconShadow,
            channelPropertyDTO.iconClear
        )
    }

    /**
     * id and format.title are forced with !!, so a page lacking either throws inside map and
     * reaches subscribers as an error, not as a partial page.
     */
    private fun mapFormatDetailPage(pageDTO: PageDTO, channelPropertyBO: ChannelPropertyBO?, rowTypeFilteredList: List<RowTypeBO>, continueWatchingBO: ContinueWatchingBO?): FormatDetailPageBO {
        return FormatDetailPageBO(
            id = pageDTO.id!!,
            title = pageDTO.format?.title!!,
            channelPropertyBO = channelPropertyBO,
            rows = mapRows(pageDTO.rows, rowTypeFilteredList),
            description = pageDTO.description,
            ticketType = mapTicketType(pageDTO.ticketType),
            publicationDate = pageDTO.publicationDate ?: 0,
            ultimaModificacion = pageDTO.lastModifiedDate ?: 0,
            image = mapImage(pageDTO.image),
            seasons = mapSeasons(pageDTO.seasons),
            maxQuality = pageDTO.maxQuality,
            ageRating = pageDTO.ageRating,
            languages = pageDTO.languages ?: mutableListOf(),
            linkBO = mapLink(pageDTO.format?.link),
            metricTypeBO = MetricDataBO(pageDTO.seoTitle ?: "", pageDTO.format?.title ?: "", pageDTO.self?.url ?: "", pageDTO.metricType),
            continueWatching = pageDTO.continueWatching ?: "",
            continueWatchingBO = continueWatchingBO,
            formatUrl = pageDTO.self?.href ?: "",
            captionText = pageDTO.captionText ?: "",
            lowercaseText = pageDTO.lowercaseText ?: "",
            tags = mapTags(pageDTO.tags),
            monoChapterPage = pageDTO.format?.monoChapter ?: false,
            logoUrl = pageDTO.logoUrl,
            category = pageDTO.category,
            genre = pageDTO.genre,
            seoDescription = pageDTO.seoDescription,
            productionYear = pageDTO.productionYear,
            claim = pageDTO.claim,
            premium = pageDTO.premium,
            isOpen = pageDTO.isOpen,
            formatId = pageDTO.format?.id,
            genreLink = mapTag(pageDTO.genreLink),
            categoryLink = mapTag(pageDTO.categoryLink),
            shortDescription = pageDTO.shortDescription,
            formatLink = pageDTO.format?.link?.href,
            urlAudioDescription = mapLink(pageDTO.urlAudioDescription)
        )
    }

    private fun mapTags(list: List<TagDTO>?): List<TagBO> {
        var listTag = mutableListOf<TagBO>()
        list?.let {
            for (item in it) {
                val tag = mapTag(item)
                if (tag != null) {
                    listTag.add(tag)
                }
            }
        }
        return listTag
    }

    private fun mapTag(tagDTO: TagDTO?): TagBO? {
        // A tag is kept only if it has a non-empty title and its link's page type is KEYWORD,
        // GENRE or CATEGORY. The link must also pass mapLink, so it needs an href, a url and a
        // known page type.
        if (tagDTO == null || tagDTO.title.isNullOrEmpty() || tagDTO.link?.pageType.isNullOrEmpty()) {
            return null
        }
        val tagTypeLink = tagDTO.link?.pageType

        when (tagTypeLink) {
            PageTypeBO.KEYWORD.toString(), PageTypeBO.GENRE.toString(), PageTypeBO.CATEGORY.toString() -> {
                return TagBO(tagDTO.title ?: return null, mapLink(tagDTO.link) ?: return null)
            }
        }
        return null
    }

    private fun mapSeasons(seasons: List<SeasonDTO>?): List<SeasonBO> {
        var seasonsBo = mutableListOf<SeasonBO>()
        seasons?.let {
            for (item in it) {
                mapSeason(item)?.let {
                    seasonsBo.add(it)
                }
            }
        }
        return seasonsBo
    }

    /**
     * A season without a valid link is logged and dropped. Its id is then taken from the link
     * href.
     */
    private fun mapSeason(seasonDTO: SeasonDTO): SeasonBO? {
        val linkBO = mapLink(seasonDTO.link)
        if (linkBO == null) {
            val message = "Season mapping error [title: ${seasonDTO.title}]"
            Logger2.logger.d(formatLogMessage(classTagOf(), "mapSeason", message))
            return null
        }
        return SeasonBO(seasonDTO.title, linkBO, linkBO.href.extractSeasonId())
    }

    private fun mapRows(rows: List<RowDTO>?, rowTypeFilteredList: List<RowTypeBO>): List<RowBO> {
        var listRow = mutableListOf<RowBO>()
        rows?.let {
            for (item in it) {
                val rowBO = mapRow(item, rowTypeFilteredList)
                if (rowBO != null) {
                    listRow.add(rowBO)
                }
            }
        }
        return listRow
    }

    /**
     * The filter runs before the null checks. A row whose type is missing or matches no RowTypeBO
     * name looks up as null, which no filter list contains, so any non-empty filter drops it with
     * the "filtered out" message rather than the "null fields" one.
     */
    private fun mapRow(rowDTO: RowDTO?, rowTypeFilteredList: List<RowTypeBO>): RowBO? {
        // A non-empty filter keeps only the row types it lists
        if (rowTypeFilteredList.isNotEmpty() && !rowTypeFilteredList.contains(RowTypeBO.values().firstOrNull { it.name == rowDTO?.type })) {
            val message = "This row type is filtered out: ${rowDTO?.type} ${rowDTO?.title}"
            Logger2.logger.d(formatLogMessage(classTagOf(), "mapRow", message))
            return null
        }

        // mapRowType returning null means the type string is not the exact name of a RowTypeBO
        // constant. Such rows are dropped even when no filter is given.
        if (rowDTO?.type == null || rowDTO.href == null || rowDTO.title == null || mapRowType(rowDTO.type) == null) {
            val message = "Some fields of this row are null: ${rowDTO?.type} ${rowDTO?.title}"
            Logger2.logger.d(formatLogMessage(classTagOf(), "mapRow", message))
            return null
        }

        return RowBO(
            rowDTO.href!!,
            rowDTO.rowId ?: "",
            rowDTO.title!!,
            mapRowType(rowDTO.type)!!,
            mapRowItems(rowDTO.itemRows),
            mapPageInfo(rowDTO.pageInfo),
            rowDTO.recommended ?: false,
            hideTitle = rowDTO.hideTitle ?: false,
            image = mapImage(rowDTO.image),
            claim = rowDTO.claim,
            subTitle = rowDTO.subtitle,
            description = rowDTO.description
        )
    }

    /**
     * The match is exact and case-sensitive against constant names; unknown or null input gives
     * null.
     */
    private fun mapRowType(type: String?): RowTypeBO? {
        return RowTypeBO.values().firstOrNull { it.name == type }
    }

    private fun mapRowItems(rowItems: List<RowItemDTO>?): List<ItemRowBO> {
        var listItems = mutableListOf<ItemRowBO>()
        rowItems?.let {
            for (item in it) {
                mapRowItem(item)?.let {
                    listItems.add(it)
                }
            }
        }
        return listItems
    }

    private fun mapRowItem(rowItemDTO: RowItemDTO?): ItemRowBO? {
        // An item is kept only with a title, a known type, an image and a valid link. imageFormat
        // is preferred over image for the main picture, while the imageFormat field below maps
        // imageFormat alone and may be null.
        if (rowItemDTO == null || rowItemDTO.title == null || mapRowItemType(rowItemDTO.type) == null || mapImage(rowItemDTO.imageFormat ?: rowItemDTO.image) == null || mapLink(rowItemDTO.link) == null) {
            val message = "Some field is null or empty for rowItem ${rowItemDTO?.title}"
            Logger2.logger.d(formatLogMessage(classTagOf(), "mapRow", message))
            return null
        }

        return ItemRowBO(
            rowItemDTO.contentId,
            rowItemDTO.title!!.trim(),
            mapRowItemType(rowItemDTO.type)!!,
            mapImage(rowItemDTO.imageFormat ?: rowItemDTO.image)!!,
            subTitle = rowItemDTO.subTitle?.trim(),
            progress = min(100f, rowItemDTO.progress),
            link = mapLink(rowItemDTO.link)!!,
            ticketType = mapTicketType(rowItemDTO.tagType),
            monoChapter = rowItemDTO.monoChapter ?: false,
            description = rowItemDTO.description?.trim(),
            category = rowItemDTO.category?.trim(),
            genre = rowItemDTO.genre?.trim(),
            ageRating = rowItemDTO.ageRating?.trim(),
            logoUrl = rowItemDTO.logoUrl,
            productionYear = rowItemDTO.productionYear,
            claim = rowItemDTO.claim,
            open = rowItemDTO.open,
            imageFormat = mapImage(rowItemDTO.imageFormat)
        )
    }

    private fun mapRowItemType(type: String?): RowItemTypeBO? {
        return RowItemTypeBO.values().firstOrNull { it.name == type }
    }

    private fun mapImage(image: ImageDTO?): ImageBO? {
        return imageMapper.map(image)
    }

    /**
     * An unrecognised or null ticket type maps to null instead of failing.
     */
    private fun mapTicketType(type: String?): TicketBO? {
        return TicketBO.values().firstOrNull { it.name == type }
    }

    /**
     * A link needs href, url and a page type that exactly matches a PageTypeBO name; otherwise the
     * whole link is null and callers drop their item.
     */
    private fun mapLink(linkLive: LinkDTO?): LinkBO? {
        if (linkLive?.href == null || mapPageType(linkLive.pageType) == null || linkLive.url == null) {
            return null
        }

        return LinkBO(linkLive.href!!, mapPageType(linkLive.pageType)!!, linkLive.url!!)
    }

    private fun mapPageType(type: String?): PageTypeBO? {
        return PageTypeBO.values().firstOrNull { it.name == type }
    }

    private fun mapPageInfo(pageInfo: PageInfoDTO?): PageInfoMiniBO {
        // A missing pageInfo counts as neither first nor last page.
        return PageInfoMiniBO(pageInfo?.first ?: false, pageInfo?.last ?: false)
    }
}
