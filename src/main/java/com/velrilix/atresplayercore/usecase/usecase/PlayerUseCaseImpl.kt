/*
 * Turns repository responses into the business objects a player screen needs: page lookups for
 * episodes, clips and live channels fetch a page DTO, then add channel properties from a local
 * store and map both into a page object. The variants that also return a player chain a second
 * request through getPlayerVideo. That method settles the DRM flag, fetches the video descriptor,
 * attaches the channel properties, maps sources, milestones and analytics settings, and holds the
 * result until the subscription check emits. The remaining private helpers are plain conversions
 * that swap nulls for defaults or drop incomplete entries. All work is built as RxJava Observables
 * and runs only when a caller subscribes.
 */
package com.velrilix.atresplayercore.usecase.usecase

import android.text.TextUtils

import com.velrilix.atresplayercore.data.entity.AdvGoogleDTO
import com.velrilix.atresplayercore.data.entity.ChannelLinkDTO
import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.ComscoreDTO
import com.velrilix.atresplayercore.data.entity.ConvivaDTO
import com.velrilix.atresplayercore.data.entity.CurrentSeasonDTO
import com.velrilix.atresplayercore.data.entity.FreewheelDTO
import com.velrilix.atresplayercore.data.entity.ImageDTO
import com.velrilix.atresplayercore.data.entity.KantarDTO
import com.velrilix.atresplayercore.data.entity.LaunchDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.MilestonesDTO
import com.velrilix.atresplayercore.data.entity.PageClipDTO
import com.velrilix.atresplayercore.data.entity.PageEpisodeDTO
import com.velrilix.atresplayercore.data.entity.PageInfoDTO
import com.velrilix.atresplayercore.data.entity.PageLiveDTO
import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO
import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.RowItemDTO
import com.velrilix.atresplayercore.data.entity.SeasonDTO
import com.velrilix.atresplayercore.data.entity.SourceDTO
import com.velrilix.atresplayercore.data.entity.SubscriptionDTO
import com.velrilix.atresplayercore.data.entity.TagDTO
import com.velrilix.atresplayercore.data.entity.UserInfoDTO
import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore
import com.velrilix.atresplayercore.data.repository.PlayerPageRepository
import com.velrilix.atresplayercore.usecase.entity.AdvGoogleBO
import com.velrilix.atresplayercore.usecase.entity.AgeCalificationBO
import com.velrilix.atresplayercore.usecase.entity.ChannelLinkBO
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import com.velrilix.atresplayercore.usecase.entity.ComscoreBO
import com.velrilix.atresplayercore.usecase.entity.ConvivaBO
import com.velrilix.atresplayercore.usecase.entity.FreeWheelBO
import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.KantarBO
import com.velrilix.atresplayercore.usecase.entity.LaunchBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.MilestonesBO
import com.velrilix.atresplayercore.usecase.entity.PageClipBO
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO
import com.velrilix.atresplayercore.usecase.entity.PageInfoMiniBO
import com.velrilix.atresplayercore.usecase.entity.PageLiveBO
import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO
import com.velrilix.atresplayercore.usecase.entity.PurchaseSubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowItemTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.SeasonBO
import com.velrilix.atresplayercore.usecase.entity.SourceBO
import com.velrilix.atresplayercore.usecase.entity.SubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.TagBO
import com.velrilix.atresplayercore.usecase.entity.TicketBO
import com.velrilix.atresplayercore.usecase.entity.UserInfoBO

import logging.Logger2

import io.reactivex.Observable

import javax.inject.Inject

import mapper.CategoryMapper
import mapper.EpisodePackageMapper
import mapper.ImageMapper

/**
 * Implements PageContentUseCase over the injected repositories and use cases; the page fetches,
 * getPlayerVideo and the subscription check are the only places that reach other collaborators,
 * and the rest of the class is DTO-to-BO mapping.
 */
class PlayerUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerPageRepository,
    private val channelPropertyLocalRepository: ChannelPropertiesStore,
    private val hardwareUseCase: TvDeviceUseCase,
    internal val loginUseCase: LoginUseCase,
    private val purchasesUseCase: SubscriptionPackagesUseCase,
    private val accountUseCase: UserSessionUseCase,
    private val checkAtemeDisabledUseCase: AndroidTvUseCase,
    private val channelUseCase: ChannelUseCase,
    private val imageMapper: ImageMapper,
    private val episodePackageMapper: EpisodePackageMapper,
    private val categoryMapper: CategoryMapper
) : PageContentUseCase {

    companion object {}

    override fun getEpisodes(url: String?): Observable<PageEpisodeBO> {
        // checkUrl runs when getEpisodes is called, not on subscription, so a null or blank url
        // throws straight to the caller instead of arriving as an onError signal.
        val urlChecked = checkUrl(url)
        return playerRepository.getEpisodePage(urlChecked).flatMap { dto ->
            val channelId = if (TextUtils.isEmpty(dto.channel?.id)) {
                dto.mainChannel
            } else {
                dto.channel?.id
            }
            // getChannelProperty falls back to an empty ChannelPropertyDTO, so a missing or
            // failing property lookup still produces the page, just without channel data.
            getChannelProperty(channelId)
                .map { toPageEpisodeBO(dto, it) }
        }
    }

    /**
     * A null drm flag counts as false, so getPlayerVideo skips the device DRM query. Here
     * getPlayerVideo is called inside flatMap, so a blank urlVideo becomes an onError handled by
     * PageErrorHandler rather than a thrown exception. Each emitted pair is passed to
     * PageFunctionWrapper built from the same page.
     */
    override fun getEpisodeWithPlayer(url: String?): Observable<Pair<PageEpisodeBO, PlayerVideoBO>> {
        return getEpisodes(url).flatMap { pageEpisodeBO ->
            getPlayerVideo(pageEpisodeBO.urlVideo, pageEpisodeBO.drm ?: false)
                .map { pageEpisodeBO to it }
                .doOnNext(PageFunctionWrapper(pageEpisodeBO))
                .doOnError(PageErrorHandler(pageEpisodeBO))
        }
    }

    /**
     * Requests the player from the page's start-over URL; getLivePlayerVideo is the same flow
     * using the regular urlVideo. The pair is emitted again for every value observeAndroidTv(true)
     * emits.
     */
    override fun getLiveWithPlayer(url: String?): Observable<Pair<PageLiveBO, PlayerVideoBO>> {
        return getLive(url).flatMap { pageLiveBO ->
            getPlayerVideo(pageLiveBO.urlVideoStarOver).map { pageLiveBO to it }
                .doOnNext(PageFunctionWrapper(pageLiveBO))
        }.flatMap { pairVideo ->
            checkAtemeDisabledUseCase.observeAndroidTv(true).map { atemeDisabled ->
                pairVideo.first to pairVideo.second
            }
        }
    }

    /**
     * Same as getLiveWithPlayer but plays urlVideo instead of urlVideoStarOver.
     */
    override fun getLivePlayerVideo(url: String?): Observable<Pair<PageLiveBO, PlayerVideoBO>> {
        return getLive(url).flatMap { pageLiveBO ->
            getPlayerVideo(pageLiveBO.urlVideo).map { pageLiveBO to it }
                .doOnNext(PageFunctionWrapper(pageLiveBO))
        }.flatMap { pairVideo ->
            checkAtemeDisabledUseCase.observeAndroidTv(true).map { atemeDisabled ->
                pairVideo.first to pairVideo.second
            }
        }
    }

    override fun getLive(url: String?): Observable<PageLiveBO> {
        Logger2.DebugLogger.info("videoUrl getLivePageVideo $url")
        val urlChecked = checkUrl(url)
        // switchMap drops an unfinished property lookup when the repository emits a newer live
        // page, so only the latest page is mapped.
        return playerRepository.getLivePage(urlChecked).switchMap { dto ->
            val id = dto.channel?.id ?: dto.id
            getChannelProperty(id).map { channelProperties ->
                toPageLiveBO(dto, channelProperties)
            }
        }
    }

    override fun getLivePlayer(
        metadataUrl: String?,
        pageLiveBO: PageLiveBO?,
        videoType: String
    ): Observable<Pair<PagePlayerBO, PlayerVideoBO>> {
        // No page is fetched here: the caller supplies the page object, which is wrapped with
        // videoType and paired with the player fetched from metadataUrl.
        return getPlayerVideo(metadataUrl)
            .map { PageLiveBO(videoType, pageLiveBO) to it }
    }

    override fun getClips(url: String?): Observable<PageClipBO> {
        val urlChecked = checkUrl(url)
        // A clip without a channel id gets empty channel properties instead of an error.
        return playerRepository.getClipPage(urlChecked).flatMap { dto ->
            getChannelProperty(dto.channel?.id).map { toPageClipBO(dto, it) }
        }
    }

    override fun getClipWithPlayer(url: String?): Observable<Pair<PageClipBO, PlayerVideoBO>> {
        return getClips(url).flatMap { pageClipBO ->
            getPlayerVideo(pageClipBO.urlVideo, contentType = pageClipBO.contentType)
                .map { pageClipBO to it }
                .doOnNext(PageFunctionWrapper(pageClipBO))
        }
    }

    override fun getPlayerVideo(
        url: String?,
        withDrm: Boolean,
        atemeDisabled: Boolean,
        contentType: String?
    ): Observable<PlayerVideoBO> {
        val urlChecked = checkUrl(url)
        // The flag sent to the repository is derived in three steps. With withDrm true and a
        // device that supports DRM, getDrmEnabled emits true, negated to false, and toBoolean
        // turns that into null. If the device reports false or the query fails, the result is
        // true. With withDrm false, getDrmEnabled emits true, which also ends as null.
        return getDrmEnabled(withDrm).map { negate(it) }.flatMap { withoutDrm ->
            playerRepository.getPlayerVideo(
                urlChecked,
                toBoolean(withoutDrm)
            )
        }.flatMap { playerVideoDTO ->
            // Live videos take the channel properties of their own id, the rest those of their channel
            val channelId = if (playerVideoDTO.live) {
                playerVideoDTO.id
            } else {
                playerVideoDTO.channel
            }
            // A null channel id skips the store. A store error is replaced by an empty
            // ChannelPropertyDTO, so a properties failure never fails playback.
            channelId?.let {
                channelPropertyLocalRepository.getChannelPropertyById(it)
                    .onErrorReturn { ChannelPropertyDTO() }
                    .map { channel -> playerVideoDTO to channel }
                    .toObservable()
            } ?: Observable.just(playerVideoDTO to ChannelPropertyDTO())
        }.map {
            // toPlayerVideoBO dereferences the video id with !!, so a descriptor without id
            // becomes a NullPointerException on the error channel. The mapped BO is then held
            // until checkAndUpdateSubscriptions emits, the same BO is re-emitted for each of its
            // values, and a newer BO cancels the pending check.
            toPlayerVideoBO(
                it.first,
                it.second,
                contentType,
                atemeDisabled
            )
        }.switchMap { pv ->
            checkAndUpdateSubscriptions(pv.userInfo).flatMap { _ -> Observable.just(pv) }
        }
    }

    /**
     * A null title becomes "" and progress starts at 0; an episode without link throws
     * NoSuchElementException instead of producing a row that cannot be opened.
     */
    override fun mapEpisodeRow(pageEpisodeBO: PageEpisodeBO): ItemRowBO {
        return ItemRowBO(
            contentId = pageEpisodeBO.id,
            title = pageEpisodeBO.title ?: "",
            type = RowItemTypeBO.EPISODE,
            image = pageEpisodeBO.imageBO,
            channelPropertyBO = pageEpisodeBO.channel,
            subTitle = pageEpisodeBO.formatTitle,
            progress = 0.0f,
            link = pageEpisodeBO.link ?: throw NoSuchElementException("Episode without link"),
            ticket = pageEpisodeBO.ticketBO,
            productionYear = pageEpisodeBO.productionYear,
            claim = pageEpisodeBO.claim,
            open = pageEpisodeBO.open,
            imageFormat = pageEpisodeBO.imageFormat,
            nextContentLink = pageEpisodeBO.nextContentLink
        )
    }

    /**
     * Clips have no page link, so the row link is made from urlVideo with type VIDEO and an empty
     * url; a clip without urlVideo throws NoSuchElementException.
     */
    override fun mapClipRow(pageClipBO: PageClipBO): ItemRowBO {
        return ItemRowBO(
            contentId = pageClipBO.id,
            title = pageClipBO.title ?: "",
            type = RowItemTypeBO.VIDEO,
            image = pageClipBO.imageBO,
            channelPropertyBO = pageClipBO.channel,
            subTitle = pageClipBO.formatTitle,
            progress = 0.0f,
            link = LinkBO(
                href = pageClipBO.urlVideo ?: throw NoSuchElementException("Clip without video url"),
                pageType = PageTypeBO.VIDEO,
                url = ""
            ),
            ticket = null,
            productionYear = null,
            claim = null,
            open = null,
            imageFormat = null
        )
    }

    /**
     * Missing dates become 0, nextUrlVideo prefers urlNextVideo over urlNextRecording, and seasons
     * become an empty list when absent. Links that fail toLinkBO (no href or no url) become null.
     */
    internal fun toPageEpisodeBO(
        it: PageEpisodeDTO,
        channelProperty: ChannelPropertyDTO
    ): PageEpisodeBO {
        return PageEpisodeBO(
            formatTitle = it.format?.title,
            publicationDate = it.publicationDate ?: 0L,
            modifiedDate = it.lastModifiedDate ?: 0L,
            drm = it.drm,
            nextUrlVideo = it.urlNextVideo ?: it.urlNextRecording,
            currentSeason = it.currentSeason?.title.orEmpty(),
            numberSeason = it.currentSeason?.seasonNumber,
            numberEpisode = it.numberEpisode,
            urlVideo = it.urlVideo,
            recommendedFormats = it.recommendedFormats,
            url = it.self?.url,
            link = toLinkBO(it.self),
            imageBO = imageMapper.map(it.image),
            ticketBO = toTicketBO(it.ticket),
            title = it.title,
            channel = channelUseCase.mapChannelProperty(channelProperty),
            shortDescription = it.shortDescription,
            claim = it.claim,
            formatId = it.format?.id,
            advGoogleBO = toAdvGoogleBO(it.advGoogleDTO),
            monoChapter = it.format?.monoChapter ?: false,
            nationalValue = it.nationalValue,
            internationalValue = it.internationalValue,
            id = it.id,
            notDownloadable = it.notDownloadable,
            imageFormat = toImageBO(it.imageFormat),
            mainChannelId = it.mainChannel,
            category = categoryMapper.mapCategory(it.category),
            packages = it.packages?.map { packageDTO ->
                episodePackageMapper.mapEpisodePackage(
                    packageDTO
                )
            },
            formatUrl = it.format?.link?.href,
            rows = it.rows?.map { row -> toRowBO(row) },
            languages = it.languages,
            productionYear = it.productionYear,
            tags = it.tags?.map { tag -> toTagBO(tag) },
            open = it.open,
            currentSeasonBo = it.currentSeason?.let { currentSeason ->
                toCurrentSeasonBO(
                    currentSeason
                )
            },
            shareUrl = it.rrss?.url,
            seasons = it.seasons?.map { season ->
                toSeasonBO(season)
            }.orEmpty(),
            channelLink = it.channel?.let { channel -> toChannelLinkBO(channel) },
            nextContentLink = it.linkLive?.let { linkLive -> toLinkBO(linkLive) },
            urlTrailer = it.urlTrailer?.let { linkTrailer -> toLinkBO(linkTrailer) },
            urlFirstMinutes = it.urlFirstMinutes?.let { linkFirstMinutes ->
                toLinkBO(
                    linkFirstMinutes
                )
            },
        )
    }

    /**
     * Never fails: a null id or a store error both yield an empty ChannelPropertyDTO.
     */
    private fun getChannelProperty(channelId: String?): Observable<ChannelPropertyDTO> {
        return channelId?.let {
            channelPropertyLocalRepository.getChannelPropertyById(it)
                .onErrorReturn { ChannelPropertyDTO() }.toObservable()
        } ?: Observable.just(ChannelPropertyDTO())
    }

    private fun toImageBO(image: ImageDTO?): ImageBO? = imageMapper.map(image)

    /**
     * A null DTO maps to null; otherwise the three fields are copied unchanged.
     */
    private fun toAdvGoogleBO(advGoogleDTO: AdvGoogleDTO?): AdvGoogleBO? =
        advGoogleDTO?.let { AdvGoogleBO(it.adUnit, it.keyValues, it.url) }

    /**
     * A season without a usable link gets a placeholder LinkBO with empty href and url and type
     * EPISODE, so SeasonBO always has a link; its id is the season number turned into text.
     */
    private fun toCurrentSeasonBO(seasonDTO: CurrentSeasonDTO): SeasonBO {
        val link = toLinkBO(seasonDTO.link)
        return SeasonBO(
            title = seasonDTO.title ?: "",
            link = link ?: LinkBO("", PageTypeBO.EPISODE, ""),
            seasonId = seasonDTO.seasonNumber.toString()
        )
    }

    /**
     * Seasons from the season list carry no number, so seasonId is always "".
     */
    private fun toSeasonBO(seasonDTO: SeasonDTO): SeasonBO {
        val link = toLinkBO(seasonDTO.link)
        return SeasonBO(
            title = seasonDTO.title,
            link = link ?: LinkBO("", PageTypeBO.EPISODE, ""),
            seasonId = ""
        )
    }

    /**
     * A missing tag title becomes "" and a missing link gets the same empty EPISODE placeholder as
     * seasons.
     */
    private fun toTagBO(seasonDTO: TagDTO): TagBO {
        val link = toLinkBO(seasonDTO.link)
        return TagBO(
            title = seasonDTO.title ?: "",
            link = link ?: LinkBO("", PageTypeBO.EPISODE, ""),
        )
    }

    /**
     * The return null inside let leaves the whole function, so a channel link needs href, title
     * and id; only the url may be missing and then becomes "".
     */
    private fun toChannelLinkBO(channel: ChannelLinkDTO): ChannelLinkBO? {
        return channel.link?.href?.let {
            ChannelLinkBO(
                it,
                channel.title ?: return null,
                channel.id ?: return null,
                channel.link?.url.orEmpty()
            )
        }
    }

    /**
     * id and title are required; the other properties are copied even when null.
     */
    private fun toChannelPropertyBO(channelPropertyDTO: ChannelPropertyDTO): ChannelPropertyBO? {
        val id = channelPropertyDTO.id ?: return null
        val title = channelPropertyDTO.title ?: return null
        return ChannelPropertyBO(
            id,
            title,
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

    private fun toSubscriptionBO(subscription: SubscriptionDTO): SubscriptionBO =
        SubscriptionBO(subscription.packageId ?: "")

    /**
     * A null list gives an empty list and null entries are skipped; subscriptions without
     * packageId keep "" from toSubscriptionBO.
     */
    private fun toSubscriptionBOList(list: List<SubscriptionDTO?>?): List<SubscriptionBO> {
        val subscriptions = ArrayList<SubscriptionBO>()
        if (list != null) {
            for (subscription in list) {
                if (subscription != null) {
                    subscriptions.add(toSubscriptionBO(subscription))
                }
            }
        }
        return subscriptions
    }

    /**
     * Matches the enum constant name exactly and case-sensitively; an unknown name gives null, not
     * an error.
     */
    private fun toTicketBO(type: String?): TicketBO? {
        return if (type != null) {
            TicketBO.values().firstOrNull { value -> value.name == type }
        } else {
            null
        }
    }

    /**
     * Both href and url are required, or the result is null; an unknown or missing pageType falls
     * back to EPISODE.
     */
    private fun toLinkBO(linkLive: LinkDTO?): LinkBO? {
        return if (linkLive?.href != null) {
            LinkBO(
                href = linkLive.href ?: return null,
                pageType = toPageTypeBO(linkLive.pageType) ?: PageTypeBO.EPISODE,
                url = linkLive.url ?: return null
            )
        } else {
            null
        }
    }

    private fun toPageTypeBO(type: String?): PageTypeBO? {
        return if (type != null) {
            PageTypeBO.values().firstOrNull { it.name == type }
        } else {
            null
        }
    }

    internal fun toPageLiveBO(
        it: PageLiveDTO,
        channelProperty: ChannelPropertyDTO
    ): PageLiveBO {
        // The live page id is reused as mainChannelId, id and formatId; a missing self url or U7D
        // link becomes "".
        return PageLiveBO(
            urlVideoStarOver = it.urlVideoStarOver,
            urlVideo = it.urlVideo,
            title = it.title,
            url = it.self?.url ?: "",
            channel = channelUseCase.mapChannelProperty(channelProperty),
            mainChannelId = it.id,
            id = it.id,
            u7dUrl = it.linkU7D?.href ?: "",
            formatId = it.id,
            image = toImageBO(it.image)
        )
    }

    // The repository only gets the flag when the video is requested without DRM
    private fun toBoolean(withoutDrm: Boolean): Boolean? {
        return if (withoutDrm) true else null
    }

    /**
     * Kept separate so getPlayerVideo can turn "DRM available" into "request without DRM".
     */
    internal fun negate(withDrm: Boolean): Boolean = !withDrm

    /**
     * Sources count as 4K only when maxQuality is exactly "4K"; any other spelling keeps the
     * standard manifests.
     */
    private fun getSourcesForPlayer(playerVideo: PlayerVideoDTO): List<SourceBO>? {
        return if (hasPlayableSources(playerVideo)) {
            toSourceBOList(playerVideo.sources, playerVideo.maxQuality == "4K")
        } else {
            null
        }
    }

    /**
     * Purchases without packageId are dropped, so the list may be shorter than the input.
     */
    internal fun getPurchasePackageIds(it: List<PurchaseSubscriptionBO>): List<String> =
        it.mapNotNull { it.packageId }

    /**
     * False only when sources are null and metadataUrl is set. For example, no sources with a
     * metadataUrl gives null source lists, while no sources and no metadataUrl still goes on to
     * mapping and yields null from the empty list.
     */
    private fun hasPlayableSources(playerVideo: PlayerVideoDTO): Boolean {
        return playerVideo.sources != null || playerVideo.metadataUrl == null
    }

    private fun toPlayerVideoBO(
        playerVideo: PlayerVideoDTO,
        channelProperty: ChannelPropertyDTO,
        contentType: String?,
        atemeDisabled: Boolean
    ): PlayerVideoBO {
        // Mandatory strings such as title, description and format fields default to ""; geoblocked
        // and autoplay default to false; an unknown ageRating name maps to null.
        return PlayerVideoBO(
            id = playerVideo.id!!,
            ageRating = AgeCalificationBO.values()
                .find { it.name == playerVideo.ageRating },
            type = playerVideo.tipo,
            videoType = playerVideo.videoType,
            metricType = playerVideo.metricType,
            title = playerVideo.title.orEmpty(),
            description = playerVideo.descripcion.orEmpty(),
            formatTitle = playerVideo.format?.title.orEmpty(),
            formatId = playerVideo.format?.id.orEmpty(),
            imgPoster = playerVideo.imgPoster,
            imgLogo = playerVideo.imgLogo,
            positionLogo = playerVideo.positionLogo,
            channel = toChannelPropertyBO(channelProperty),
            geoblocked = playerVideo.geoblocked ?: false,
            live = playerVideo.live,
            sources = getSourcesForPlayer(playerVideo),
            autoplay = playerVideo.autoplay ?: false,
            freeWheel = toFreeWheelBO(playerVideo.freeWheel),
            launch = toLaunchBO(playerVideo.launch),
            conviva = toConvivaBO(playerVideo.conviva),
            comscore = toComscoreBO(playerVideo.comscore),
            duration = playerVideo.duration,
            progress = playerVideo.progress,
            timeVideoStartOver = playerVideo.timeVideoStartOver,
            maxQuality = playerVideo.maxQuality,
            playMaxQuality = playerVideo.playMaxQuality,
            milestones = toMilestonesBOs(
                playerVideo.milestones,
                playerVideo.duration,
                playerVideo.videoType,
                contentType
            ),
            null,
            null,
            userInfo = playerVideo.userInfo?.let { toUserInfoBO(it) },
            sourceAtemeLive = toSourceBOs(playerVideo, isLive = true),
            sourceAtemeStartover = toSourceBOs(playerVideo, isLive = false),
            metadataUrl = playerVideo.metadataUrl,
            null,
            atemeDisable = atemeDisabled,
            fastChannel = playerVideo.fastChannel,
            coofficialLanguage = playerVideo.cooficialLanguage
        )
    }

    /**
     * Without userId there is no UserInfoBO, so checkAndUpdateSubscriptions sees null and compares
     * against an empty id list.
     */
    private fun toUserInfoBO(user: UserInfoDTO): UserInfoBO? {
        val userId = user.userId ?: return null
        return UserInfoBO(
            id = userId,
            subscriptions = toSubscriptionBOList(user.subscriptions),
            userAgeRating = AgeCalificationBO.values()
                .find { it.name == user.userAgeRating }
        )
    }

    /**
     * Uses the same playable check as getSourcesForPlayer, then picks the live or start-over list.
     */
    private fun toSourceBOs(
        playerVideo: PlayerVideoDTO,
        isLive: Boolean
    ): List<SourceBO>? {
        return if (hasPlayableSources(playerVideo)) {
            val sourceList = if (isLive) {
                playerVideo.sourcesLive
            } else {
                playerVideo.sourcesStartOver
            }
            toSourceBOList(sourceList, playerVideo.maxQuality == "4K")
        } else {
            null
        }
    }

    private fun toSourceBOList(
        sources: List<SourceDTO?>?,
        is4K: Boolean
    ): List<SourceBO>? {
        // Null or incomplete sources are dropped, and an empty result becomes null, so callers
        // never get an empty list.
        return sources?.mapNotNull { toSourceBO(it, is4K) }?.ifEmpty { null }
    }

    private fun toSourceBO(source: SourceDTO?, is4K: Boolean): SourceBO? {
        return source?.let {
            val isDash = is4K && "application/dash+xml" == it.type
            val drmUrl = getSourceDrmUrl(it, isDash)
            // The manifest is switched to the 4K variant only when the source has a DRM URL, the
            // stream is 4K and the device lacks the Fire TV feature; for example ".../dash.smil"
            // becomes ".../dash4K.smil", and any src without that text stays unchanged.
            val url = if (drmUrl != null && is4K && !hardwareUseCase.hasAmazonFireTvFeature()) {
                replaceWith4KSmil(it.src)
            } else {
                it.src
            }
            // The return null leaves toSourceBO, so a source missing src or type is dropped by
            // mapNotNull in toSourceBOList.
            SourceBO(url ?: return null, it.type ?: return null, drmUrl)
        }
    }

    /**
     * The license URL is the DRM url with the token appended, e.g. url "L" and token "T" give
     * "L&customToken=T"; without drm, url or token the source has no DRM URL.
     */
    private fun getSourceDrmUrl(sourceDTO: SourceDTO, is4KDash: Boolean): String? {
        var drmUrl: String? = null
        if (sourceDTO.drm != null) {
            if (sourceDTO.drm?.url != null && sourceDTO.token != null) {
                drmUrl = "${sourceDTO.drm?.url}&customToken=${sourceDTO.token}"
            }
        }
        return drmUrl
    }

    private fun replaceWith4KSmil(src: String?): String? {
        return src?.replace("dash.smil", "dash4K.smil")
    }

    /**
     * A failed support query counts as no DRM support; when DRM is not asked for, it emits true so
     * that, after negation, the repository gets no flag.
     */
    private fun getDrmEnabled(withDrm: Boolean): Observable<Boolean> {
        return if (withDrm) {
            playerRepository.getDrmSupport()
                .onErrorReturn { false }
        } else {
            Observable.just(true)
        }
    }

    internal fun toPageClipBO(
        pageClip: PageClipDTO,
        channelProperty: ChannelPropertyDTO
    ): PageClipBO {
        // Missing dates become 0 and a missing title falls back to the format title; mainChannelId
        // comes from the channel id, not a separate field.
        return PageClipBO(
            formatTitle = pageClip.format?.title,
            publicationDate = pageClip.publicationDate ?: 0,
            modifiedDate = pageClip.lastModifiedDate ?: 0,
            currentSeason = pageClip.currentSeason?.title,
            numberEpisode = pageClip.numberEpisode,
            nextUrlVideo = pageClip.urlNextVideo,
            imageBO = imageMapper.map(pageClip.image),
            urlVideo = pageClip.urlVideo,
            title = pageClip.title ?: pageClip.format?.title,
            url = pageClip.self?.url,
            recommendedFormats = pageClip.recommendedFormats,
            channel = channelUseCase.mapChannelProperty(channelProperty),
            formatId = pageClip.format?.id,
            id = pageClip.id,
            mainChannelId = pageClip.channel?.id,
            formatUrl = pageClip.format?.link?.href,
            contentType = pageClip.contentType,
            episodeUrl = pageClip.linkEpisode?.href
        )
    }

    private fun toComscoreBO(comscore: ComscoreDTO?): ComscoreBO? =
        comscore?.let {
            ComscoreBO(
                comscoreTag = it.comscoreTag,
                channel = it.channel,
                kantar = toKantarBO(it.kantar),
                contentForm = it.contentForm
            )
        }

    private fun toKantarBO(kantar: KantarDTO?): KantarBO? =
        kantar?.let {
            KantarBO(
                programID = it.programID,
                firstBroadcastDate = it.firstBroadcastDate,
                firstBroadcastTime = it.firstBroadcastTime,
                typeTvStream = it.typeTvStream,
                kantarGenre = it.kantarGenre,
                channelId = it.channelId
            )
        }

    /**
     * isBlank also rejects whitespace-only strings such as "  ", which isNullOrEmpty lets through;
     * both cases throw NullPointerException with "Url not valid".
     */
    private fun checkUrl(url: String?): String {
        return if (url.isNullOrEmpty() || url.isBlank())
            throw NullPointerException("Url not valid")
        else url
    }

    private fun toConvivaBO(conviva: ConvivaDTO?): ConvivaBO? =
        conviva?.let {
            // A missing isLive becomes the string "false".
            ConvivaBO(
                customMetadata = it.customMetadata,
                assertName = it.assetName,
                videoDuration = it.videoDuration,
                isLive = it.isLive ?: "false",
                customAdvMetadata = it.customAdvMetadata
            )
        }

    private fun toLaunchBO(launch: LaunchDTO?): LaunchBO? =
        launch?.let {
            LaunchBO(
                name = it.name,
                category = it.category,
                channel = it.channel,
                section = it.section,
                format = it.format,
                embeddedMode = it.embeddedMode,
                genres = it.genres,
                rating = it.rating,
                duration = it.duration,
                firstAirDate = it.firstAirDate,
                episodeNumber = it.episodeNumber,
                creator = it.creator,
                season = it.season,
                type = it.type,
                publicationDate = it.publicationDate
            )
        }

    /**
     * Null cuepoints are dropped and missing lists become empty; tag pairs with a null key or
     * value are skipped, so the map holds only complete entries.
     */
    private fun toFreeWheelBO(freeWheel: FreewheelDTO?): FreeWheelBO? {
        return if (freeWheel == null) null else freeWheel.let {
            val id = it.id
            val freeWheelBO = FreeWheelBO(
                id,
                it.live,
                it.prerolls,
                it.midrolls,
                it.postrolls,
                it.prerollsDuration,
                it.cuepoints?.filterNotNull() ?: ArrayList(),
                HashMap<String, String>().apply { it.tags?.forEach { (key, value) -> if (key != null && value != null) put(key, value) } }
            )
            freeWheelBO
        }
    }

    // Episodes and recordings keep their own milestones plus a closing one 5 s before the end;
    // short clips and extras only get a closing one 10 s before the end.
    private fun toMilestonesBOs(
        milestones: List<MilestonesDTO?>?,
        duration: Float?,
        videoType: String?,
        contentType: String?
    ): List<MilestonesBO> {
        // Episode or recording milestones need init and non-empty text, and an end, unless
        // endVideo is set, which gives Double.MAX_VALUE. An end-video milestone with end 0
        // survives only if duration minus 10 exceeds its start: with duration 100, init 80 is kept
        // (90 > 80) and init 95 is dropped. Duration 100 then adds a closing milestone at 95.0, or
        // at 90.0 for SHORT or EXTRA. Any other type gets no milestones.
        when {
            (("EPISODE" == videoType) or ("RECORDING" == videoType)) -> {
                val milestonesBOS = ArrayList<MilestonesBO>()
                milestonesBOS.addAll(
                    milestones?.filterNotNull()?.mapNotNull { milestonesDTO ->
                        val startTime = milestonesDTO.init ?: return@mapNotNull null
                        val isEndVideo = milestonesDTO.endVideo ?: false
                        val endTime = milestonesDTO.end
                            ?: if (isEndVideo) Double.MAX_VALUE else return@mapNotNull null
                        val text = milestonesDTO.text ?: return@mapNotNull null
                        val availableTimeToSkip =
                            duration?.toDouble()?.minus(10)
                        val ifIsEndIsJustHave = when {
                            isEndVideo -> availableTimeToSkip?.compareTo(startTime)
                            else -> 0
                        }
                        when {
                            startTime >= 0 && (endTime > 0 || (isEndVideo && ifIsEndIsJustHave == 1)) && text.isNotEmpty() -> MilestonesBO(
                                startTime,
                                endTime,
                                isEndVideo,
                                text
                            )
                            else -> null
                        }
                    }.orEmpty()
                )
                if (duration != null) {
                    val milestone = MilestonesBO(duration.toDouble() - 5, Double.MAX_VALUE, true, "CANCELAR")
                    milestonesBOS.add(milestone)
                }
                return milestonesBOS
            }
            (("SHORT" == contentType) or ("EXTRA" == contentType)) -> {
                if (duration != null) {
                    val milestone = MilestonesBO(duration.toDouble() - 10, Double.MAX_VALUE, true, "CANCELAR")
                    Logger2.DebugLogger.debug("_RECOMMENDED_ a\u00f1ado milestone a mano 10s")
                    return listOf(milestone)
                } else {
                    return listOf()
                }
            }
            else -> {
                return ArrayList<MilestonesBO>()
            }
        }
    }

    /**
     * Missing strings become "" and an unknown row type becomes EPISODE; hrefU7D copies the raw
     * href, so it stays null where href defaults to "".
     */
    private fun toRowBO(rowDTO: RowDTO): RowBO {
        return RowBO(
            href = rowDTO.href ?: "",
            id = rowDTO.rowId ?: "",
            title = rowDTO.title ?: "",
            type = toRowTypeBO(rowDTO.type) ?: RowTypeBO.EPISODE,
            itemRows = rowDTO.itemRows?.filterNotNull()?.map { toItemRowBO(it) } ?: ArrayList(),
            pageInfoMiniBO = toPageInfoMiniBO(rowDTO.pageInfo),
            recommended = rowDTO.recommended ?: false,
            defaultSortType = rowDTO.defaultSortType,
            hrefU7D = rowDTO.href,
            rowSize = rowDTO.rowSize,
            hideTitle = rowDTO.hideTitle ?: false,
            image = toImageBO(rowDTO.image),
            claim = rowDTO.claim,
            subTitle = rowDTO.subtitle,
            aggregatorType = rowDTO.aggregatorType,
            description = rowDTO.description
        )
    }

    private fun toRowTypeBO(type: String?): RowTypeBO? {
        return if (type != null) {
            RowTypeBO.values().firstOrNull { it.name == type }
        } else {
            null
        }
    }

    /**
     * Arguments are positional and must follow the ItemRowBO constructor order. Channel properties
     * are left null, and a missing link gets the empty EPISODE placeholder so every row has a
     * link.
     */
    private fun toItemRowBO(rowItemDTO: RowItemDTO): ItemRowBO {
        return ItemRowBO(
            rowItemDTO.contentId,
            rowItemDTO.title ?: "",
            toRowItemTypeBO(rowItemDTO.type) ?: RowItemTypeBO.EPISODE,
            toImageBO(rowItemDTO.image),
            null,
            rowItemDTO.subTitle,
            rowItemDTO.progress,
            toLinkBO(rowItemDTO.link) ?: LinkBO("", PageTypeBO.EPISODE, ""),
            toTicketBO(rowItemDTO.tagType),
            rowItemDTO.captionText ?: "",
            rowItemDTO.lowercaseText ?: "",
            rowItemDTO.monoChapter ?: false,
            rowItemDTO.startTime ?: 0L,
            rowItemDTO.endTime ?: 0L,
            rowItemDTO.description,
            rowItemDTO.category,
            rowItemDTO.genre,
            rowItemDTO.ageRating,
            rowItemDTO.logoUrl,
            rowItemDTO.productionYear,
            rowItemDTO.claim,
            rowItemDTO.open,
            toImageBO(rowItemDTO.imageFormat),
            rowItemDTO.aggregatorType,
            rowItemDTO.mainChannel,
            rowItemDTO.visibility,
            rowItemDTO.notDownloadable,
            rowItemDTO.formatID,
            toLinkBO(rowItemDTO.linkFormat),
            rowItemDTO.hideClaimHighlight
        )
    }

    /**
     * Exact, case-sensitive name match; unknown types give null and toItemRowBO then uses EPISODE.
     */
    private fun toRowItemTypeBO(type: String?): RowItemTypeBO? {
        return if (type != null) {
            RowItemTypeBO.values().firstOrNull { it.name == type }
        } else {
            null
        }
    }

    /**
     * A missing page info or missing flags read as false, so the row reports no further pages.
     */
    private fun toPageInfoMiniBO(pageInfoDTO: PageInfoDTO?): PageInfoMiniBO {
        return PageInfoMiniBO(pageInfoDTO?.hasNext == true, pageInfoDTO?.hasPrevious == true)
    }

    /**
     * A null user gives an empty list; ids keep the order of the user's subscriptions.
     */
    private fun getSubscriptionIds(user: UserInfoBO?): ArrayList<String> {
        val ids = ArrayList<String>()

        if (user != null) {
            for (userSuscription in user.subscriptions) {
                ids.add(userSuscription.packageId)
            }
        }

        return ids
    }

    /**
     * When isSubscribed emits false this emits true at once. Otherwise the purchase package ids
     * are passed with the subscription ids from the video response to PurchaseChangeCheck, and
     * switchMap drops an older check when new purchases arrive. getPlayerVideo waits for this
     * stream but ignores the value emitted.
     */
    private fun checkAndUpdateSubscriptions(userInfo: UserInfoBO?): Observable<Boolean> {
        val actualSubscriptions = getSubscriptionIds(userInfo)
        return accountUseCase.isSubscribed().flatMap { isLogged ->
            if (isLogged) purchasesUseCase.getPurchaseSubscriptions().map { getPurchasePackageIds(it) }
                .switchMap(PurchaseChangeCheck(actualSubscriptions, this)::invoke)
            else
                Observable.just(true)
        }
    }
}
