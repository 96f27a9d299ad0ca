/*
 * Builds and stores channel and programme data for the TV input framework from remote programming
 * pages. refresh() runs the device check, clears stored channels, then loadLiveRows() takes the
 * channel property map once, clears the repository cache, resolves a base URL and walks four
 * consecutive dates. For each date, every programming row that has a main channel and a known
 * property gets its channel (built once and then kept in tifChannelCache) zipped with that date's
 * programme list, and the pair is written through TifRepository. getChannels() and getPrograms()
 * only read back what was stored and map it to the TIF models.
 */
package com.velrilix.atresplayercore.usecase.usecase.tif

import android.text.format.DateUtils
import app.tif.TifRepository
import app.tv.epg.Channel2 as EpgChannel2
import app.tv.epg.Program2
import app.util2.classTagOf
import app.util2.formatLogMessage
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.RowOldDTO
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.ItemLiveBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.LiveChannelListBO
import com.velrilix.atresplayercore.usecase.entity.PageInfoMiniBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import logging.Logger2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import mapper.ImageMapper
import tif.TIFChannel as Channel2
import tif.TIFPageChannelBO as ChannelPage
import tif.TIFPageProgrammingBO as ProgrammingPage
import tif.model.TIFProgram as TifProgram
import tif.model.TIFRowProgrammingBO as TifRowProgramming
import tif.page.dto.PageChannelDTO
import tif.page.dto.PageProgrammingDTO
import tif.page.dto.RowProgrammingDTO
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Holds state for the whole life of the instance: nothing in this class empties tifChannelCache or
 * resets requestCounter, so a channel built in one refresh is reused in later ones.
 */
class TIFUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository,
    private val tifRepository: TifRepository,
    private val channelUseCase: ChannelUseCase,
    private val playerUseCase: PageContentUseCase,
    private val hardwareUseCase: TvDeviceUseCase,
    private val accountUseCase: UserSessionUseCase,
    private val imageMapper: ImageMapper
) : TifUseCase {

    /**
     * Goes up once per channel built in createTifChannel, so display numbers run A3-1, A3-2 and so
     * on in creation order, and keep growing across refreshes.
     */
    private var requestCounter = 0
    /**
     * Keyed by the row's mainChannel id, so a channel that appears under several dates is fetched
     * and built only once.
     */
    private val tifChannelCache = HashMap<String, Channel2>()

    /**
     * A false result becomes an error, and because refresh() chains with concatWith, that error
     * stops the chain before any channel is cleared.
     */
    private fun checkAmazonDevice(): Observable<Boolean> {
        return hardwareUseCase.isAmazonDevice().toObservable().flatMap {
            if (it)
                return@flatMap Observable.just(it)
            return@flatMap Observable.error(AmazonDeviceException())
        }
    }

    /**
     * Completes at once, so in refresh() it adds no work to the chain.
     */
    private fun emptyCompletable(): Completable =
        Completable.complete()

    /**
     * Uses the horizontal image first, then the vertical one, then the character one; gives an
     * empty string if the image or its list is null.
     */
    private fun getImageUrl(image: ImageBO?): String {
        return image?.imagesList?.let { imageList -> imageList.horizontal ?: imageList.vertical ?: imageList.character } ?: ""
    }


    /**
     * Flattens one date's programming page into its rows and drops those whose mainChannel id is
     * empty.
     */
    private fun getChannelLiveList(date: String, programingBaseUrl: String): Observable<TifRowProgramming> = fetchChannelPage(date, programingBaseUrl)
        .toObservable()
        .flatMapIterable { it.rows }
        .filter { it.mainChannel.isNotEmpty() }


    /**
     * singleOrError fails if the repository emits no item or more than one, and that error travels
     * up to loadChannelRow's callers.
     */
    private fun fetchChannelPage(date: String, programingBaseUrl: String): Single<ProgrammingPage> =
        tifRepository
            .getLiveStream("${programingBaseUrl}client/v1/page/programming/?date=$date")
            .map { mapChannel(it) }
            .singleOrError()


    /**
     * On a cache hit no request is made; on a miss the live page is fetched, turned into a channel
     * and stored in the cache before it is emitted.
     */
    private fun getChannelObservable(channel: TifRowProgramming, property: ChannelPropertyBO, programingBaseUrl: String): Observable<Channel2> {
        return if (tifChannelCache.containsKey(channel.mainChannel)) Observable.just(tifChannelCache[channel.mainChannel])
        else
            getPageChannelLive(channel.mainChannel, programingBaseUrl)
                .map { pageChannel -> createTifChannel(channel, pageChannel, property).also { tifChannelCache[channel.mainChannel] = it } }
                .toObservable()
    }

    /**
     * The channel id is put straight into the path, after the live page route on the resolved base
     * URL.
     */
    private fun getPageChannelLive(channelId: String, programingBaseUrl: String): Single<ChannelPage> {
        return tifRepository.getProgramList("${programingBaseUrl}client/v1/page/live/${channelId}")
            .map { mapPage(it) }
            .singleOrError()
    }


    private fun getProgramList(mainChannel: String, date: String, programingBaseUrl: String): Observable<MutableList<TifProgram>> =
        obtainProgramList(mainChannel, date, programingBaseUrl)


    private fun getChannelProperties(): Observable<Map<String, ChannelPropertyBO>> {
        return channelUseCase.getChannelPropertyMap().toObservable()
    }

    // Obtenemos las 4 fechas que se usaran para cargar la programacion: ayer, hoy, mañana y pasado mañana
    private fun getDates(): Observable<MutableList<String>> {
        val dates = mutableListOf<String>()
        // The pattern and Locale.US give the day-month-year text with ASCII digits that is sent as
        // the date query in fetchChannelPage.
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val calendar = Calendar.getInstance()

        // Moving back one day first makes the loop emit yesterday, today, tomorrow and the day
        // after, one step forward per pass.
        calendar.add(Calendar.DATE, -1)
        (0 until 4).forEach { i ->
            dates.add(sdf.format(calendar.time))
            calendar.add(Calendar.DATE, 1)
        }
        return Observable.just(dates)

    }


    /**
     * Emits one Boolean per programming row of the date; the values only mark that the row has
     * been handled.
     */
    private fun loadLiveRow(date: String, programingBaseUrl: String, mapProperty: Map<String, ChannelPropertyBO>): Observable<Boolean> {

        return getChannelLiveList(date, programingBaseUrl)
            .flatMapSingle { channel -> loadChannelRow(channel, mapProperty, programingBaseUrl, date) }
    }

    /**
     * take(1) uses only the first property map. clear() runs after that map arrives and before the
     * base URL is fetched, and toList().ignoreElement() completes only after every row of every
     * date has been handled.
     */
    private fun loadLiveRows(): Completable {
        return getChannelProperties()
            .take(1)
            .flatMapCompletable { mapProperty ->
                clear()
                fetchLiveCachedUrl().flatMap { programingBaseUrl ->
                    getDates()
                        .flatMapIterable { dates -> dates }
                        .flatMap { date ->
                            loadLiveRow(date, programingBaseUrl, mapProperty)
                        }
                }.toList().ignoreElement()
            }
    }

    /**
     * A null or empty input gives an empty list; an unknown row type falls back to LIVE, and each
     * row starts with no items.
     */
    private fun mapRows(rows: List<RowOldDTO>?): List<RowBO> = mutableListOf<RowBO>().apply {
        if (!rows.isNullOrEmpty())
            rows.forEach {
                add(
                    RowBO(
                        href = it.href ?: "",
                        id = it.id ?: "",
                        title = it.title ?: "",
                        type = findRowType(it.type) ?: RowTypeBO.LIVE,
                        itemRows = listOf(),
                        pageInfoMiniBO = PageInfoMiniBO(false, false)
                    )
                )
            }
    }

    /**
     * A link is built only when href and url are non-empty and pageType matches a PageTypeBO name
     * exactly; otherwise the result is null and a debug line is logged.
     */
    private fun mapLink(linkLive: LinkDTO?): LinkBO? {
        val link = if (linkLive != null) {
            val id = linkLive.href
            val type = findPageType(linkLive.pageType)
            val url = linkLive.url

            if (id != null && type != null && url != null && id.isNotEmpty() && url.isNotEmpty()) {
                LinkBO(id, type, url)
            } else {
                null
            }
        } else {
            null
        }

        if (link == null) {
            Logger2.d(formatLogMessage(classTagOf(), "mapLink", "LinkLive parse error"))
        }
        return link
    }

    /**
     * urlLiveDeeplink is the page's self URL with a fixed host put in front, or null when self or
     * its url is missing.
     */
    private fun mapPage(pageLive: PageChannelDTO) = ChannelPage(
        title = pageLive.title,
        seoTitle = pageLive.seoTitle,
        description = pageLive.description,
        seoDescription = pageLive.seoDescription,
        row = mapRows(pageLive.rows),
        image = imageMapper.map(pageLive.image),
        pageType = pageLive.pageType,
        mainChannel = pageLive.mainChannel,
        urlVideo = pageLive.urlVideo,
        ads = pageLive.ads,
        urlVideoStartOver = pageLive.urlVideoStartOver ?: "",
        urlLiveDeeplink = pageLive.self?.url?.let { "https://www.streaming.example$it" }
    )

    /**
     * Rows stay null when the page has none, because mapRowChannels returns null for null or empty
     * input.
     */
    private fun mapChannel(page: PageProgrammingDTO) = ProgrammingPage(
        page.title,
        page.seoTitle,
        page.description,
        page.seoDescription,
        mapRowChannels(page.rows)
    )

    /**
     * Compares case-sensitively with every enum name; null or unmatched input gives null.
     */
    private fun findPageType(type: String?): PageTypeBO? {
        var pageType: PageTypeBO? = null
        PageTypeBO.values().forEach {
            if (it.name == type) {
                pageType = it
            }
        }
        return pageType
    }

    private fun findRowType(type: String?): RowTypeBO? {
        var rowType: RowTypeBO? = null

        RowTypeBO.values().forEach { rowTypeVal ->
            if (rowTypeVal.name == type) {
                rowType = rowTypeVal
            }
        }
        return rowType
    }

    /**
     * A null or empty input returns null rather than an empty list. Rows without a mainChannel are
     * left out by return@forEach, so the result can be shorter than the input.
     */
    private fun mapRowChannels(rows: List<RowProgrammingDTO>?): MutableList<TifRowProgramming>? {
        val rowProgrammingList = mutableListOf<TifRowProgramming>()
        if (!rows.isNullOrEmpty()) {
            rows.forEach {
                rowProgrammingList.add(
                    TifRowProgramming(
                        type = findRowType(it.type ?: ""),
                        title = it.title ?: "",
                        href = it.href ?: "",
                        link = mapLink(it.link),
                        mainChannel = it.mainChannel ?: return@forEach
                    )
                )
            }
        } else {
            return null
        }
        return rowProgrammingList
    }

    /**
     * Raised by checkAmazonDevice when the device check gives false.
     */
    class AmazonDeviceException : Exception("Is not a Amazon Device")

    /**
     * Raised when the cache URL response has no url; fetchLiveCachedUrl then falls back to its
     * default base URL.
     */
    class ProgramListByChannelException : Exception("Couldn't read programmingCacheUrl Property")


    /**
     * Copies a stored channel field by field into the TIF channel model, in the same order.
     */
    private fun mapStoredChannel(item: EpgChannel2) = Channel2(
        item.id,
        item.packageName,
        item.type,
        item.displayNumber,
        item.displayName,
        item.description,
        item.channelLogo,
        item.appLinkIntentUri,
        item.liveUrl
    )

    private fun mapStoredProgram(item: Program2) =
        TifProgram(
            item.id,
            item.channelId,
            item.title,
            item.startTimeUtcMillis,
            item.endTimeUtcMillis,
            item.posterArtUri,
            item.thumbnailUri,
            item.description,
            item.description
        )

    private fun toStoredChannel(item: Channel2) =
        EpgChannel2(
            item.id,
            item.packageName,
            item.type,
            item.displayNumber,
            item.displayName,
            item.description,
            item.channelLogo,
            item.appLinkIntentUri,
            item.liveUrl
        )

    private fun toStoredProgram(item: TifProgram) =
        Program2(
            item.id,
            item.channelId,
            item.title,
            item.description,
            item.startTimeUtcMillis,
            item.endTimeUtcMillis,
            item.posterArtUri,
            item.thumbnailUri
        )

    /**
     * The id joins a fixed package prefix, the channel id, the title and the start time, so the
     * same programme on the same channel gets the same id on every refresh. Times are stored as
     * millisecond strings.
     */
    private fun toTifProgram(item: ItemLiveBO, channelID: String?) = TifProgram(
        id = "com.example.tvapp${channelID ?: ""}${item.title}${item.startTime}",
        channelId = channelID ?: "",
        title = item.title,
        startTimeUtcMillis = item.startTime.toString(),
        endTimeUtcMillis = item.endTime.toString(),
        description = item.description,
        posterArtUri = getImageUrl(item.image),
        thumbnailUri = item.mainChannelImageUrl
    )

    /**
     * Every programme built from this list is tagged with the given mainChannel, not with an id
     * taken from its item.
     */
    private fun buildProgramList(liveChannelList: LiveChannelListBO, mainChannel: String): MutableList<TifProgram> = liveChannelList.itemLiveList
        .map { toTifProgram(it, mainChannel) }
        .toMutableList()

    /**
     * Reads only stored channels; no network call is made.
     */
    override fun getChannels(): List<Channel2> = tifRepository.getChannels().map { mapStoredChannel(it) }


    /**
     * Each step starts only after the one before it completes, so channels are cleared and
     * reloaded only after the device check passes.
     */
    override fun refresh(): Completable = checkAmazonDevice()
        .ignoreElements()
        .concatWith(channelUseCase.clearChannels())
        .concatWith(emptyCompletable())
        .concatWith(loadLiveRows())

    /**
     * Moves the lower bound back 12 hours; for example, startMs 50,000,000 queries from 6,800,000
     * up to endMs.
     */
    override fun getPrograms(channelId: String, startMs: Long, endMs: Long): List<TifProgram> =
        tifRepository
            .getPrograms(channelId, startMs - DateUtils.HOUR_IN_MILLIS * 12, endMs)
            .map { mapStoredProgram(it) }

    /**
     * Also called by loadLiveRows just before a reload starts.
     */
    override fun clear() {
        tifRepository.deleteOldPrograms()
        tifRepository.clearCache()
    }

    /**
     * Any error, including a missing url, ends in the fixed default base URL, so loading always
     * has a base URL to work with.
     */
    private fun fetchLiveCachedUrl(): Observable<String> = atresplayerRepository
        .getProgrammingCacheUrl()
        .flatMap {
            Observable.just(
                it.url ?: throw ProgramListByChannelException()
            )
        }
        .onErrorReturn {
            Observable.error<String>(ProgramListByChannelException())
            "https://api.streaming.example/"
        }

    /**
     * A failed fetch becomes an empty list, which the filter drops, so the stream completes empty.
     * The zip in loadChannelRow then emits nothing, and nothing is saved for that channel and
     * date.
     */
    private fun obtainProgramList(mainChannel: String, date: String, programingBaseUrl: String): Observable<MutableList<TifProgram>> = fetchChannelLiveList(
        mainChannel, date, programingBaseUrl
    )
        .toObservable()
        .onErrorResumeNext { _: Throwable -> Observable.just(LiveChannelListBO(mainChannel, mutableListOf())) }
        .filter { !it.itemLiveList.isNullOrEmpty() }
        .map { buildProgramList(it, mainChannel) }

    /**
     * Falls back to LIVE_CHANNEL when the row type is unknown, and to fixed names or empty strings
     * for missing property or page fields. originalNetworkId is the hash code of the channel id.
     */
    private fun createTifChannel(channel: TifRowProgramming, page: ChannelPage, property: ChannelPropertyBO?): Channel2 {
        requestCounter++
        return Channel2(
            id = channel.mainChannel,
            packageName = "com.example.tvapp",
            type = channel.type?.name ?: "LIVE_CHANNEL",
            displayNumber = "A3-$requestCounter",
            displayName = property?.title ?: "StreamTV",
            description = page.description ?: "",
            channelLogo = property?.iconShadow ?: "",
            appLinkIntentUri = page.urlVideo ?: "",
            liveUrl = page.urlLiveDeeplink ?: "",
            originalNetworkId = channel.mainChannel.hashCode().toLong()
        )
    }

    /**
     * Rows whose mainChannel has no entry in the property map give true without any request.
     * Errors are turned into completion, so one failing channel does not stop the other rows or
     * dates.
     */
    private fun loadChannelRow(
        channel: TifRowProgramming, mapProperty: Map<String, ChannelPropertyBO>, programingBaseUrl: String, date: String
    ): Single<Boolean> = mapProperty[channel.mainChannel]?.let { property ->
        Observable.zip(
            getChannelObservable(channel, property, programingBaseUrl),
            getProgramList(mainChannel = channel.mainChannel, date = date, programingBaseUrl = programingBaseUrl),
            BiFunction { tifChannel: Channel2, tifProgramList: MutableList<TifProgram> -> Pair(tifChannel, tifProgramList) }
        ).flatMapCompletable(this::updateDataBase)
            .onErrorComplete()
            .toSingleDefault(true)
    } ?: Single.just(true)

    /**
     * Storage errors are swallowed here as well, so a failed write still counts as a handled row.
     */
    private fun updateDataBase(pair: Pair<Channel2, MutableList<TifProgram>>): Completable = Completable.fromCallable {
        saveChannelAndPrograms(pair)
    }.onErrorComplete()

    /**
     * Saves the channel before its programmes; this runs once per date, so the same channel is
     * saved again for each date that has programmes.
     */
    private fun saveChannelAndPrograms(pair: Pair<Channel2, MutableList<TifProgram>>) {
        tifRepository.saveChannel(toStoredChannel(pair.first))
        pair.second.forEach {
            tifRepository.saveProgram(
                toStoredProgram(it)
            )
        }
    }


    /**
     * Delegates to ChannelUseCase; obtainProgramList replaces any failure from it with an empty
     * list.
     */
    fun fetchChannelLiveList(channelId: String, date: String, programingBaseUrl: String): Single<LiveChannelListBO> {
        return channelUseCase.getLiveChannelList(channelId, date, programingBaseUrl)

    }

}
