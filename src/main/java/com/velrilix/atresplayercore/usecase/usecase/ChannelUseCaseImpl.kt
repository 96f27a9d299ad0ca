/*
 * Builds channel-related business objects (channel properties, channel pages, live and EPG channel
 * lists, channel links) from a remote content repository and a local channel-property store. Most
 * public methods are RxJava chains: fetch DTOs, sometimes zip or chain them with stored channel
 * properties, then pass them through private mappers. The mappers drop any item that lacks
 * required fields and usually log a debug message instead of failing. Several chains pass
 * retryObservableOnAuth a callback that clears user data. The local store is refilled only through
 * clearChannels, which replaces its contents with the remote channel-property list; the property
 * lookups read that store.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ChannelLinkDTO
import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.LiveChannelListDTO
import com.velrilix.atresplayercore.data.entity.PageDTO
import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.RowItemDTO
import com.velrilix.atresplayercore.data.entity.TagDTO
import com.velrilix.atresplayercore.data.repository.ChannelPropertiesRepository
import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.usecase.entity.CategoryBO
import com.velrilix.atresplayercore.usecase.entity.ChannelLinkBO
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import com.velrilix.atresplayercore.usecase.entity.ItemLiveBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.LiveChannelListBO
import com.velrilix.atresplayercore.usecase.entity.MetricDataBO
import com.velrilix.atresplayercore.usecase.entity.PageBO
import com.velrilix.atresplayercore.usecase.entity.PageInfoMiniBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowItemTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.TagBO
import com.velrilix.atresplayercore.usecase.entity.TicketBO
import data.epg.EPGPageProgrammingDTO
import data.epg.EPGRowProgrammingDTO as EpgRowProgrammingDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import kotlin.math.min
import logging.Logger2
import mapper.ImageMapper
import app.util2.classTagOf
import app.util2.formatLogMessage
import app.util2.logDebug
import app.util2.retryObservableOnAuth

/**
 * Implements ChannelUseCase by combining the content repository, the remote and local
 * channel-property sources, the category use case and the account repository; imageMapper converts
 * every image DTO the mappers meet.
 */
class ChannelUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository,
    private val myAtresplayerRepository: ChannelPropertiesRepository,
    private val channelPropertyLocalRepository: ChannelPropertiesStore,
    private val categoryUseCase: CategoryUseCase,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val accountRepository: UserDataRepository,
    private val imageMapper: ImageMapper
) : ChannelUseCase {

    override fun getChannelProperty(): Single<ChannelPropertyBO> {
        // A stored property without id or title makes the Single fail with NoSuchElementException
        // instead of emitting null.
        return channelPropertyLocalRepository.getChannelProperty()
            .map { mapChannelProperty(it) ?: throw NoSuchElementException("Channel property without id or title") }
    }

    override fun getChannelPropertyMap(): Single<Map<String, ChannelPropertyBO>> {
        // Keeps the store's keys but skips entries that mapChannelProperty rejects, so the result
        // can be smaller than the store; an empty store gives an empty map.
        return channelPropertyLocalRepository.getAllChannelProperties()
            .map {
                val channelPropertyBoMap = mutableMapOf<String, ChannelPropertyBO>()
                it.entries.forEach { channelPropertyDtoEntry ->
                    mapChannelProperty(channelPropertyDtoEntry.value)?.let { channelPropertyBo ->
                        channelPropertyBoMap[channelPropertyDtoEntry.key] = channelPropertyBo
                    }
                }
                return@map channelPropertyBoMap
            }
    }

    override fun getChannelPropertyById(id: String): Single<ChannelPropertyBO> {
        // Unlike getChannelProperty, a stored property lacking id or title makes the Single fail
        // with NullPointerException through the `!!` on the mapper result.
        return channelPropertyLocalRepository.getChannelPropertyById(id)
            .map { mapChannelProperty(it)!! }
    }

    override fun getLiveChannelList(
        channelId: String,
        date: String,
        programingBaseUrl: String
    ): Single<LiveChannelListBO> {
        // The URL is base + EPG_PATH + channel id + date query; for example base "B/", channel
        // "c1" and date "D" give "B/client/v1/row/programming/c1?date=D". The date is also passed
        // separately to the repository.
        val epgRequest =
            atresplayerRepository.getLiveChannelsByDate(
                programingBaseUrl + EPG_PATH + channelId + "?$DATE_PARAMETER_KEY=$date",
                date
            )

        val channelPropertyRequest = channelPropertyLocalRepository.getAllChannelProperties()
            .toObservable()

        // The property request emits once, so zip emits at most one pair; singleOrError then fails
        // if the EPG request emits nothing, and zip completes after the first pair even if the EPG
        // source would emit again.
        return Observable.zip(
            epgRequest, channelPropertyRequest,
            { liveChannelList, channelPropertyList ->
                mapEpgLiveChannelList(liveChannelList, channelPropertyList)
            }
        ).singleOrError()
    }

    /**
     * Returns a ChannelPropertyBO only when both id and title are non-null; every other field is
     * copied as is, nulls included.
     */
    override fun mapChannelProperty(channelPropertyDTO: ChannelPropertyDTO): ChannelPropertyBO? {
        return channelPropertyDTO.let {
            val id = it.id
            val title = it.title
            if (id != null && title != null) {
                ChannelPropertyBO(
                    id,
                    title,
                    it.color,
                    it.imageURL,
                    it.whiteImageURL,
                    it.miniImageURL,
                    it.dogImageURL,
                    it.eventId,
                    it.adobeEventName,
                    it.isMain,
                    it.isKidz,
                    it.iconShadow,
                    it.iconClear
                )
            } else {
                null
            }
        } ?: run {
            // Reached whenever the block above yields null, that is whenever id or title is
            // missing, because the DTO parameter itself is non-null.
            Logger2.d(
                formatLogMessage(
                    classTagOf(),
                    "mapChannelProperty",
                    "ChannelProperty parse error [id: ${channelPropertyDTO.id}, title: ${channelPropertyDTO.title}]"
                )
            )
            null
        }
    }

    override fun getChannelPage(
        channelPageUrl: String, rowTypeFilteredList: List<RowTypeBO>
    ):
        Observable<PageBO> {
        // Page, then its categories (empty when there is no categories URL), then the main
        // channel's stored property; the three are carried as a Pair and then a Triple so that
        // mapPage receives them together.
        return atresplayerRepository.getPage(channelPageUrl)
            .flatMap { page -> getCategoriesOrEmpty(page.categories).map { page to it } }
            .flatMap {
                // A failed lookup or a page without mainChannel falls back to a default
                // ChannelPropertyDTO, so the page is still built; mapChannelProperty then gives
                // null unless that DTO carries both id and title.
                it.first.mainChannel?.let { channelId ->
                    channelPropertyLocalRepository.getChannelPropertyById(channelId)
                        .onErrorReturn { ChannelPropertyDTO() }
                        .map { channelPropertyDTO -> Triple(it.first, it.second, channelPropertyDTO) }
                        .toObservable()
                } ?: Observable.just(Triple(it.first, it.second, ChannelPropertyDTO()))
            }
            .map {
                mapPage(
                    it.first, mapChannelProperty(it.third),
                    it.second, rowTypeFilteredList
                )
            }.retryObservableOnAuth { clearUserDataUseCase.clear() }
    }

    /**
     * Emits true when the points count for the cached user's email is non-zero; a user without
     * email gives false. Each emission of cached user data starts a new points request, and
     * flatMap lets their results interleave.
     */
    override fun observeChannelUpdates(): Observable<Boolean> {
        return accountRepository.getUserDataCached().flatMap { userData ->
            userData.email?.let {
                accountRepository.getPoints(it).map { count ->
                    count != 0
                }
            } ?: Observable.just(false)
        }
    }

    /**
     * Stricter than getLiveChannelList: mapLiveChannelList drops items missing link, geoblocking
     * or broadcast-rights data, and this chain also has the auth retry.
     */
    override fun getAllLiveChannels(): Single<LiveChannelListBO> {
        val liveChannelListRequest = atresplayerRepository.getLiveChannels()
        val channelPropertyRequest = channelPropertyLocalRepository.getAllChannelProperties()
            .toObservable()

        // As in getLiveChannelList, the single property emission limits zip to one result, and
        // singleOrError fails when the live list emits nothing.
        return Observable.zip(
            liveChannelListRequest, channelPropertyRequest,
            { liveChannelList, channelPropertyList ->
                mapLiveChannelList(liveChannelList, channelPropertyList)
            }
        )
            .retryObservableOnAuth { clearUserDataUseCase.clear() }
            .singleOrError()
    }

    override fun getChannelLinks(): Single<List<ChannelLinkBO>> {
        // Resolves the home node to a page href, loads that page and then its channels URL; only
        // the first resulting list is taken. A missing href or channels URL makes the chain fail
        // through `!!`.
        return atresplayerRepository.getPageHref(NODE_HOME)
            .flatMap { atresplayerRepository.getPage(it.href!!) }
            .flatMapSingle { getInternalChannelLinks(it.channels!!) }
            .firstOrError()
    }

    override fun clearChannels(): Completable {
        // Completes when the remote channel-property download completes, after the local store has
        // been replaced; it does not leave the store empty.
        return Completable.fromObservable(downloadChannelPropertyListInBBDD())
    }

    override fun getChannelLinksByDate(dateQuery: String): Single<List<ChannelLinkBO>> {
        // dateQuery is appended directly to the home page's programming href, so it must carry its
        // own query syntax; for example href "P" and dateQuery "?date=D" request "P?date=D".
        return atresplayerRepository.getPageHref(NODE_HOME)
            .flatMap { atresplayerRepository.getPage(it.href!!) }
            .flatMap { atresplayerRepository.getPageData(it.linkProgramming!!.href!! + dateQuery) }
            .retryObservableOnAuth { clearUserDataUseCase.clear() }
            .map { mapChannelList(it) }
            .singleOrError()
    }

    /**
     * On each emitted list the store is cleared and then refilled item by item, so afterwards it
     * holds only the last list received; the clear must come first or stale properties would
     * remain.
     */
    private fun downloadChannelPropertyListInBBDD(): Observable<List<ChannelPropertyDTO>> {
        return myAtresplayerRepository.getChannelProperties()
            .doOnNext { channelPropertyList ->
                channelPropertyLocalRepository.clear()
                channelPropertyList.forEach { channelProperty ->
                    channelPropertyLocalRepository.saveChannelProperty(channelProperty)
                }
            }
    }

    /**
     * A null URL gives an Observable emitting an empty list, so the page is still built.
     */
    private fun getCategoriesOrEmpty(categoriesUrl: String?): Observable<List<CategoryBO>> {
        return categoriesUrl?.let { categoryUseCase.getCategoriesFrom(it) }
            ?: Observable.just(emptyList())
    }

    private fun getInternalChannelLinks(channelsUrl: String):
        Single<List<ChannelLinkBO>> {
        // singleOrError requires exactly one emission from the channel-link request; none or
        // several make the Single fail.
        return atresplayerRepository.getChannelLinks(channelsUrl)
            .retryObservableOnAuth { clearUserDataUseCase.clear() }
            .map { mapChannelList(it) }
            .singleOrError()
    }

    /**
     * Needs link href, title and id, otherwise null; the link's url is optional and falls back to
     * EMPTY_URL.
     */
    private fun mapChannelLink(channel: ChannelLinkDTO) =
        channel.link?.href?.let { url ->
            channel.title?.let { title ->
                channel.id?.let { id ->
                    ChannelLinkBO(url, title, id, channel.link?.url ?: EMPTY_URL)
                }
            }
        }

    /**
     * Same rule as mapChannelLink, but for EPG programming rows, where the id comes from
     * channelId.
     */
    private fun mapEpgRowChannelLink(epgRowProgrammingDTO: EpgRowProgrammingDto) =
        epgRowProgrammingDTO.link?.href?.let { url ->
            epgRowProgrammingDTO.title?.let { title ->
                epgRowProgrammingDTO.channelId?.let { id ->
                    ChannelLinkBO(url, title, id, epgRowProgrammingDTO.link?.url ?: EMPTY_URL)
                }
            }
        }

    /**
     * Keeps the input order and logs each channel dropped for a missing href, title or id.
     */
    private fun mapChannelList(channels: List<ChannelLinkDTO>): List<ChannelLinkBO> {
        return mutableListOf<ChannelLinkBO>().also {
            channels.forEach { channel ->
                val channelBO = mapChannelLink(channel)
                if (channelBO != null) it += channelBO
                else logDebug("mapChannelList",
                    "Channel parse error [id: ${channel.id}, title: ${channel.title}"
                )
            }
        }
    }

    /**
     * TV rows come first, then radio rows, each in source order; a null row list adds nothing and
     * rejected rows are dropped without logging.
     */
    private fun mapChannelList(epgProgrammingDTO: EPGPageProgrammingDTO):
        List<ChannelLinkBO> {
        return mutableListOf<ChannelLinkBO>().also { channelListBO ->
            channelListBO.addAll(
                epgProgrammingDTO.rows?.mapNotNull { row ->
                    mapEpgRowChannelLink(row)
                } ?: listOf()
            )
            channelListBO.addAll(
                epgProgrammingDTO.rowsRadio?.mapNotNull { row ->
                    mapEpgRowChannelLink(row)
                } ?: listOf()
            )
        }
    }

    /**
     * Requires non-empty href and url and a page type matching a PageTypeBO name. Every null
     * result, including a null link, an empty field or an unknown page type, reaches the log
     * below.
     */
    private fun mapLinkLive(linkLive: LinkDTO?): LinkBO? {
        return linkLive?.let {
            val href = it.href
            val url = it.url
            if (!href.isNullOrEmpty() && !url.isNullOrEmpty()) {
                mapPageType(it.pageType)?.let { page ->
                    LinkBO(href, page, url)
                }
            } else {
                null
            }
        } ?: run {
            Logger2.d(formatLogMessage(classTagOf(), "mapLink", "LinkLive parse error"))
            null
        }
    }

    /**
     * Like mapLinkLive, but a link without its own recognised page type can still be kept by using
     * the page's type. Every rejection path ends in the log below.
     */
    private fun mapLink(link: LinkDTO?, pageType: String?): LinkBO? {
        return link?.let {
            val href = it.href
            if (href != null) {
                // The link's own page type wins; the page's type is the fallback
                val pageTypeEnum = mapPageType(it.pageType) ?: mapPageType(pageType)
                if (pageTypeEnum != null) {
                    val url = it.url
                    if (!url.isNullOrEmpty() && !href.isNullOrEmpty()) {
                        LinkBO(href, pageTypeEnum, url)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
        } ?: run {
            Logger2.d(formatLogMessage(classTagOf(), "mapLink", "Link parse error"))
            null
        }
    }

    /**
     * Strict mapping for the live-channel list: an item is kept only if it has contentId, title,
     * image, a valid link, start and end time, geoblocked and rightsBroadcast. The first missing
     * field leaves `return@let null` in the inner let, which makes the whole item null.
     */
    private fun mapLiveChannelList(
        liveChannelListDTO: LiveChannelListDTO,
        channelPropertyList: Map<String,
            ChannelPropertyDTO>
    ): LiveChannelListBO {
        val itemList = mutableListOf<ItemLiveBO>()
        liveChannelListDTO.itemRows?.forEach {
            // premium is the white image URL of the item's main channel from the property map; for
            // example mainChannel "c1" with no "c1" entry, or no mainChannel at all, gives EMPTY.
            val premium =
                it.mainChannel?.let { mainChannelId -> channelPropertyList[mainChannelId]?.whiteImageURL }
                    ?: EMPTY
            val item = it.contentId?.let { contentId ->
                it.title?.let { title ->
                    ItemLiveBO(
                        contentId,
                        title,
                        it.description ?: EMPTY,
                        imageMapper.map(it.image ?: return@let null),
                        mapLinkLive(it.link ?: return@let null) ?: return@let null,
                        it.startTime ?: return@let null,
                        it.endTime ?: return@let null,
                        it.geoblocked ?: return@let null,
                        it.rightsBroadcast ?: return@let null,
                        it.nextProgram ?: EMPTY,
                        premium,
                        it.logoUrl,
                        mapLinkLive(it.recording),
                        LinkBO(
                            liveChannelListDTO.link?.href ?: EMPTY,
                            PageTypeBO.LIVE,
                            liveChannelListDTO.link?.href ?: EMPTY
                        ),
                        it.formatId,
                        mapLinkLive(it.linkFormat),
                        it.episodeTitle
                    )
                }
            }
            // Rejected items are logged one by one; the remaining items keep their source order.
            item?.let { liveItem ->
                itemList += liveItem
            } ?: run {
                logDebug("mapLiveChannelList", "Item live parse error")
            }
        }
        ?: run {
            // A null itemRows still produces a LiveChannelListBO, with an empty item list.
            logDebug("mapLiveChannelList", "ItemList live parse error")
        }
        // A missing title is replaced by EMPTY and logged instead of rejecting the list.
        val title = liveChannelListDTO.title ?: run {
            logDebug("mapLiveChannelList", "This live channel list don't have title")
            EMPTY
        }
        val href = liveChannelListDTO.href

        return LiveChannelListBO(
            title,
            itemList,
            href,
            liveChannelListDTO.rowSize
        )
    }

    /**
     * Exact, case-sensitive match against the enum names; null or an unknown string gives null.
     */
    private fun mapPageType(type: String?): PageTypeBO? =
        PageTypeBO.entries.find { it.name == type }

    /**
     * Same exact-name rule as mapPageType, applied to RowItemTypeBO.
     */
    private fun mapRowItemType(type: String?): RowItemTypeBO? =
        RowItemTypeBO.entries.find { it.name == type }

    /**
     * Same exact-name rule, applied to RowTypeBO; mapRow uses it after the filter check.
     */
    private fun mapRowType(type: String?): RowTypeBO? =
        RowTypeBO.entries.find { it.name == type }

    /**
     * Null rows and rows that mapRow rejects or filters out are skipped; a null list gives an
     * empty mutable list.
     */
    private fun mapRows(
        rows: List<RowDTO?>?, rowTypeFilteredList: List<RowTypeBO>
    ): MutableList<RowBO> {
        return mutableListOf<RowBO>().also { rowList ->
            rows?.forEach { row ->
                mapRow(row, rowTypeFilteredList)?.let { rowBO ->
                    rowList += rowBO
                }
            }
        }
    }

    /**
     * Lenient EPG variant: only contentId, title, image, start and end time are required. The link
     * may map to null, geoblocked and rightsBroadcast default to false, and nextProgram is always
     * EMPTY.
     */
    private fun mapEpgLiveChannelList(
        liveChannelListDTO: LiveChannelListDTO,
        channelPropertyList: Map<String, ChannelPropertyDTO>
    ): LiveChannelListBO {
        val itemList = mutableListOf<ItemLiveBO>()
        liveChannelListDTO.itemRows?.forEach {
            val premium =
                it.mainChannel?.let { mainChannelId -> channelPropertyList[mainChannelId]?.whiteImageURL }
                    ?: EMPTY
            val item = it.contentId?.let { contentId ->
                it.title?.let { title ->

                    ItemLiveBO(
                        contentId,
                        title,
                        it.description ?: EMPTY,
                        imageMapper.map(it.image ?: return@let null),
                        mapLinkLive(it.link),
                        it.startTime ?: return@let null,
                        it.endTime ?: return@let null,
                        it.geoblocked ?: false,
                        it.rightsBroadcast ?: false,
                        EMPTY,
                        premium,
                        it.logoUrl,
                        mapLinkLive(it.recording),
                        LinkBO(
                            liveChannelListDTO.link?.href ?: EMPTY,
                            PageTypeBO.LIVE,
                            liveChannelListDTO.link?.href ?: EMPTY
                        ),
                        it.formatId,
                        mapLinkLive(it.linkFormat),
                        it.episodeTitle
                    )
                }
            }
            // Shares the log tag of mapLiveChannelList, so both mappers' drops appear under the
            // same name.
            item?.let { liveItem ->
                itemList += liveItem
            } ?: run {
                logDebug("mapLiveChannelList", "Item live parse error")
            }
        }
        ?: run {
            logDebug("mapLiveChannelList", "List live parse error")
        }
        val title = liveChannelListDTO.title ?: run {
            logDebug("mapLiveChannelList", "This live channel list don't have title")
            EMPTY
        }

        return LiveChannelListBO(
            title,
            itemList,
            liveChannelListDTO.href,
            liveChannelListDTO.rowSize
        )
    }

    /**
     * Assembles PageBO from the page DTO, the mapped main-channel property and the categories.
     * Missing title, publication and modification dates become EMPTY or 0L. The page must carry an
     * image, because `image!!` throws otherwise and fails the calling observable.
     */
    private fun mapPage(
        pageDTO: PageDTO,
        channelPropertyBO: ChannelPropertyBO?,
        categoryList: List<CategoryBO>,
        rowTypeFilteredList: List<RowTypeBO>
    ): PageBO {
        return pageDTO.run {
            PageBO(
                title ?: EMPTY.also { this@ChannelUseCaseImpl.logDebug("mapPage", "Page without title") },
                channels,
                channelPropertyBO,
                mapRows(rows, rowTypeFilteredList),
                mapLinkLive(linkLive),
                publicationDate ?: 0L,
                lastModifiedDate ?: 0L,
                categoryList,
                imageMapper.map(image!!),
                MetricDataBO(
                    seoTitle ?: EMPTY,
                    format?.title ?: EMPTY,
                    self?.url ?: EMPTY,
                    metricType
                ),
                nationalValue,
                internationalValue,
                mapTags(tags),
                urlVideo,
                mapLinkLive(linkU7D),
                mapLink(self, pageType),
                mapLinkLive(linkProgramming),
                mapLinkLive(search),
                categories,
                claim,
                isPremiumContent,
                open,
                mapLinkLive(linkPremium),
                mapLinkLive(associatedEpisode)
            )
        }
    }

    /**
     * Requires title, type, a link that passes mapLinkLive and a known row item type; otherwise
     * null. Text fields are trimmed, and progress is capped at MAX_PROGRESS, so 130 becomes 100
     * while 40 stays 40.
     */
    private fun mapRowItem(rowItemDTO: RowItemDTO?): ItemRowBO? {
        return rowItemDTO?.run {
            title?.let { titleRowItem ->
                type?.let { typeRowItem ->
                    mapLinkLive(link)?.let { linkBO ->
                        mapRowItemType(typeRowItem)?.let { typeBO ->
                            ItemRowBO(
                                type = typeBO,
                                contentId = contentId?.trim(),
                                title = titleRowItem.trim(),
                                image = imageMapper.map(image),
                                subTitle = subTitle?.trim(),
                                link = linkBO,
                                progress = min(MAX_PROGRESS, progress),
                                ticket = mapTicket(tagType),
                                captionText = captionText?.trim() ?: EMPTY,
                                lowercaseText = lowercaseText?.trim() ?: EMPTY,
                                monoChapter = monoChapter ?: false,
                                startTime = startTime ?: 0L,
                                endTime = endTime ?: 0L,
                                description = description?.trim(),
                                videoCategory = category?.trim(),
                                videoGenre = genre?.trim(),
                                ageRating = ageRating?.trim(),
                                logoUrl = logoUrl,
                                productionYear = productionYear,
                                claim = claim,
                                open = open,
                                imageFormat = imageMapper.map(imageFormat),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each rejected item is logged separately; the output keeps the input order.
     */
    private fun mapRowItems(rowItems: List<RowItemDTO>?): MutableList<ItemRowBO> {
        val rowItemList = mutableListOf<ItemRowBO>()
        rowItems?.forEach { rowItem ->
            val rowItemBO = mapRowItem(rowItem)
            if (rowItemBO != null) {
                rowItemList += rowItemBO
            } else {
                logDebug("mapRowItems", "RowItem parse error")
            }
        }
        return rowItemList
    }

    /**
     * A row needs non-empty href, title and type; rowId defaults to EMPTY. With a non-empty
     * filter, a type that is missing from the filter, or that matches no RowTypeBO name, is
     * dropped. With an empty filter an unknown type passes the filter but is then rejected by
     * mapRowType. Pagination always starts as PageInfoMiniBO(false, false).
     */
    private fun mapRow(rowDTO: RowDTO?, rowTypeFilteredList: List<RowTypeBO>): RowBO? {
        return rowDTO?.run {
            href?.let { hrefRow ->
                val rowId = rowId ?: EMPTY
                title?.let { titleRow ->
                    type?.let { typeRow ->
                        if (hrefRow.isNotEmpty() && titleRow.isNotEmpty() && typeRow.isNotEmpty()) {

                            // An empty filter list lets every row type through
                            if (rowTypeFilteredList.isNotEmpty() && rowTypeFilteredList.contains(
                                    RowTypeBO.entries.firstOrNull { it.name == typeRow }
                                ).not()
                            ) {
                                Logger2.d(
                                    formatLogMessage(
                                        this@ChannelUseCaseImpl.classTagOf(),
                                        "mapRow",
                                        "This row type is filtered out: $typeRow"
                                    )
                                )
                                // Returns from mapRow itself, not just from the enclosing lambda,
                                // because let and run are inline.
                                return null
                            }

                            mapRowType(typeRow)?.let { typeBO ->

                                RowBO(
                                    hrefRow, rowId, titleRow, typeBO, mapRowItems(itemRows),
                                    PageInfoMiniBO(false, false), recommended ?: false,
                                    null, null, rowSize, hideTitle ?: false,
                                    imageMapper.map(image), claim, subtitle, description = description
                                )
                            } ?: run {
                                Logger2.d(
                                    formatLogMessage(this@ChannelUseCaseImpl.classTagOf(), "mapRow", "Row type parse error")
                                )
                                null
                            }
                        } else {
                            Logger2.d(
                                formatLogMessage(
                                    this@ChannelUseCaseImpl.classTagOf(),
                                    "mapRow",
                                    "Some field is null or empty for rowDTO $titleRow"
                                )
                            )
                            null
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only tags with a non-empty title whose link page type equals the string form of
     * KEYWORD or GENRE; the link must also pass mapLinkLive, which checks the page type again
     * through the enum name.
     */
    private fun mapTag(tagDTO: TagDTO?): TagBO? {
        return if (tagDTO != null && tagDTO.title?.isNotEmpty() == true &&
            tagDTO.link?.pageType?.isNotEmpty() == true &&
            (
                tagDTO.link?.pageType == PageTypeBO.KEYWORD.toString() ||
                    tagDTO.link?.pageType == PageTypeBO.GENRE.toString()
                )
        ) {
            tagDTO.title?.let { tagTitle ->
                mapLinkLive(tagDTO.link)?.let { tagLink ->
                    TagBO(tagTitle, tagLink)
                }
            }
        } else {
            null
        }
    }

    /**
     * Rejected and null tags are dropped without logging; a null list gives an empty list.
     */
    private fun mapTags(list: List<TagDTO?>?): MutableList<TagBO> {
        val tagList = mutableListOf<TagBO>()

        list?.forEach { tag ->
            mapTag(tag)?.run {
                tagList += this
            }
        }

        return tagList
    }

    /**
     * Exact-name match; a null or unknown tag type gives no ticket rather than an error.
     */
    private fun mapTicket(type: String?): TicketBO? =
        TicketBO.entries.find { it.name == type }

    companion object {
        /**
         * Added after programingBaseUrl in getLiveChannelList, ahead of the channel id.
         */
        private const val EPG_PATH = "client/v1/row/programming/"
        private const val DATE_PARAMETER_KEY = "date"
        /**
         * Node passed to getPageHref to find the home page used by both channel-link lookups.
         */
        private const val NODE_HOME = "/"
        private const val EMPTY = ""
        private const val EMPTY_URL = ""
        /**
         * Upper bound that mapRowItem applies to row item progress.
         */
        private const val MAX_PROGRESS = 100f
    }
}
