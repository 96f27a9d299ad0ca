/*
 * Loads a format's detail page over RxJava and turns the domain page into a FormatDetailPage whose
 * row list starts with fixed header, season and tab rows. It publishes that page through LiveData
 * for the screen. loadPage is the entry point: it fetches the page, records the format id and
 * first-page metrics, builds the view page, and then subscribeFormatPage joins login state,
 * purchase packages and follow status before publishing. Follow toggling, continue-watching
 * refresh and play resolution each run as separate streams, and each posts its result to its own
 * LiveData. The `following` flag and `currentFormatId` are written by these streams and read by
 * later calls, so selectFormat and refreshFormat only act on page data once loadPage has
 * delivered. Every subscription goes into one CompositeDisposable, which onCleared ends.
 */
package com.dorroria.atresplayer.tv.ui.detail.format

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirst
import com.dorroria.atresplayer.tv.util.ImageSize
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import com.velrilix.atresplayercore.usecase.entity.FormatDetailPageBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.PackageInternalTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.SeasonBO
import com.velrilix.atresplayercore.usecase.entity.TagBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.FormatDetailPageUseCase
import com.velrilix.atresplayercore.usecase.usecase.FormatFollowUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.RemoveByIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.velrilix.atresplayercore.usecase.usecase.WatchUseCase
import app.analytics.page.BaseUiEvent
import app.analytics.page.EmptyContentBase
import app.analytics.page.TrackingTag
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.mapper.LinkMapper
import logging.Logger2
import app.mapper.ContinueWatchingMapper
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.mapper.MetricDataMapper
import app.mapper.PurchasesPackageMapper
import app.mapper.SeasonMapper
import app.mapper.TagMapper
import app.mapper.TicketMapper
import app.mapper.WatchResponseMapper
import app.model.ErrorData
import app.model.ErrorType
import app.model.FormatDetailPage
import app.model.ItemRowVO
import app.model.ItemType2
import app.model.LinkVO
import app.model.PurchasePackage
import app.model.RowVO
import app.model.SeasonVO
import app.model.ViewType
import app.model.WatchResponse
import app.util.getAgeRatingLabel
import app.util.toFormatDetailMetric

/**
 * View model behind the format detail screen. Streams deliver on the main thread, which is why
 * results are posted with setValue, and each disposable is kept in compositeDisposable.
 */
class FormatDetailViewModel2 @Inject constructor(
    private val launchManager: AppConfig,
    private val formatDetailUseCase: FormatDetailPageUseCase,
    private val followFormatUseCase: FormatFollowUseCase,
    private val accountUseCase: UserSessionUseCase,
    private val rowUseCase: RowUseCase,
    private val connectionUseCase: NetworkUseCase,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    private val watchFormatUseCase: WatchUseCase,
    private val myAtresplayerUseCase: RemoveByIdUseCase,
    private val purchasesUseCase: SubscriptionPackagesUseCase,
    private val imageMapper: ImageMapper,
    private val ticketMapper: TicketMapper,
    private val itemRowMapper: ItemMapper,
    private val purchasesPackageMapper: PurchasesPackageMapper,
    private val watchResponseMapper: WatchResponseMapper,
    private val tagMapper: TagMapper,
    private val seasonMapper: SeasonMapper,
    private val metricDataMapper: MetricDataMapper,
    private val continueWatchingMapper: ContinueWatchingMapper,
    private val linkMapperImpl: LinkMapper,
) : ViewModel(), FormatDetailViewModel {

    /**
     * Metrics URL of the stored page; written by storeFormatDetailPage.
     */
    private var metricUrl: String? = null

    /**
     * Format id of the most recently fetched page (formatId, or id when that is null). loadPage
     * sets it, and subscribeFormatPage reads it to ask for the follow status.
     */
    private var currentFormatId: String? = null

    /**
     * Holds every subscription started here so onCleared can end them together.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    private val pageLiveData: MutableLiveData<NavigationTarget> = MutableLiveData<NavigationTarget>()

    private val errorLiveData: MutableLiveData<ErrorData> = MutableLiveData<ErrorData>()

    private val formatPageLiveData: MutableLiveData<FormatDetailPage> = MutableLiveData<FormatDetailPage>()

    private val continueWatchingPageLiveData: MutableLiveData<FormatDetailPage> = MutableLiveData<FormatDetailPage>()

    private val selectedRowLiveData: MutableLiveData<Pair<Int, RowVO>> = MutableLiveData<Pair<Int, RowVO>>()

    /**
     * Holds the follow state, not a loading indicator: onFollowed sets it to true, onUnfollowed
     * sets it to false, and observeFollowing exposes it.
     */
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    private val seasonsLoadedLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Receives a play URL when play finds exactly one candidate URL in the watch response.
     */
    private val episodeUrlLiveData: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Receives the whole watch response when play finds zero or several candidate URLs.
     */
    private val watchResponseLiveData: MutableLiveData<WatchResponse> = MutableLiveData<WatchResponse>()

    private val refreshLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Logged-in flag set by subscribeFormatPage. selectFormat reads it to choose between toggling
     * follow and raising the register error, and observeLoading exposes it.
     */
    private val loggedLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    private val packagesLiveData: MutableLiveData<List<PurchasePackage>> = MutableLiveData<List<PurchasePackage>>()

    /**
     * Domain page stored on first load; retry reads its tags.
     */
    private var formatDetailPage: FormatDetailPageBO? = null

    /**
     * Set when buildRow turns an empty episode row into an EMPTY row; nothing in this class resets
     * it.
     */
    private var hasEmptyEpisodeRow = false

    /**
     * Current follow state, set by subscribeFormatPage and by the follow and unfollow callbacks.
     * selectFormat reads it to pick the toggle direction, and hasNextEpisode returns it.
     */
    private var following: Boolean = false

    /**
     * Latest login flag and mapped packages. Written inside the flatMap of subscribeFormatPage on
     * the io thread and read in its success callback on the main thread.
     */
    private var loggedAndPackages: Pair<Boolean, List<PurchasePackage>> = Pair(false, ArrayList())

    /**
     * Returns null when the link or its href is null, so a link without an href is dropped rather
     * than mapped with an empty target.
     */
    private fun mapLink(link: LinkBO?): LinkVO? = link?.run {
        href?.let {
            LinkVO(
                it,
                pageType.name,
                url
            )
        }
    }

    /**
     * Maps the domain page into the view page. The row list combines the page rows with four fixed
     * rows, and the format id falls back to id when formatId is null.
     */
    private fun buildFormatPage(pageBO: FormatDetailPageBO): FormatDetailPage = pageBO.run {

        // Uses only the shadow icon here, whereas resolveChannelIcon also falls back to the clear
        // icon.
        val logo = channelPropertyBO?.iconShadow.orEmpty()
        val rows = buildRowList(
            rows,
            buildDetailsHeaderRow(pageBO),
            buildSeasonRow(pageBO),
            buildTitleTabRow(),
            buildDetailsTabRow(this)
        )
        val descriptionSEO = description.orEmpty()
        val mappedTicket = ticketMapper.toTicketVO(ticket, open)
        FormatDetailPage(
            id,
            title,
            logo,
            rows,
            descriptionSEO,
            mappedTicket,
            publicationDate,
            imageMapper.map(image),
            buildSeasonRows(seasons, linkBO, title),
            buildBadgeIds(pageBO),
            metricDataMapper.map(metricDataBO),
            continueWatchingUrl,
            continueWatchingMapper.toContinueWatching(continueWatchingBO),
            url,
            captionText,
            lowercaseText,
            tags?.mapNotNull { tagMapper.map(it) }?.toMutableList(),
            monoChapter,
            ageRating.getAgeRatingLabel(),
            logoUrl,
            maxQuality,
            languages,
            claim,
            isPremiumContent,
            formatId ?: id,
            tagMapper.map(genreLink),
            tagMapper.map(categoryLink),
            formatMainUrl,
            mapLink(urlAudioDescription)
        )
    }

    /**
     * Maps one domain row to a RowVO, or returns null for a null row. When merging is requested
     * and the row has no items, the type becomes EMPTY, and an empty episode row also sets
     * hasEmptyEpisodeRow. buildRowList always passes false, so rows built there keep their own
     * type name.
     */
    private fun buildRow(
        rowBO: RowBO?,
        isMergeEmptyRow: Boolean,
        recommended: Boolean
    ): RowVO? = rowBO?.run {
        val rowType = if (isMergeEmptyRow && itemRows.isEmpty()) {
            Logger2.d("row \"$title\" is empty: $href")
            if (type == RowTypeBO.EPISODE) {
                hasEmptyEpisodeRow = true
            }
            "EMPTY"
        } else {
            type.name
        }

        // A type name with no matching ViewType drops the row (null), and buildRowList skips it. A
        // null rowSize, or one that is no ImageSize constant name, maps to UNKNOWN.
        ViewType.values().find { it.name == rowType }?.let { type ->
            RowVO(
                href = href,
                id = id,
                title = title,
                type = type,
                itemRows = buildItemRows(this),
                rowSize = rowSize?.let { size -> ImageSize.values().firstOrNull { it.name == size } } ?: ImageSize.UNKNOWN,
                recommended = recommended,
                hideTitle = hideTitle,
                image = imageMapper.map(image),
                claim = claim,
                subTitle = subTitle,
                description = description,
            )
        }
    }

    /**
     * Maps each item and drops those the mapper returns null for. A see-more item pointing at the
     * row href is appended only when at least one item survived and the page info reports a next
     * page. Example: three items, one unmappable, with hasNext true give two items plus see-more;
     * zero items with hasNext true give an empty list.
     */
    private fun buildItemRows(rowBO: RowBO): MutableList<ItemRowVO> =
        rowBO.run {
            mutableListOf<ItemRowVO>().apply {
                itemRows.forEach {
                    itemRowMapper.mapItemRow(it, false)?.let { add(it) }
                }
                if (isNotEmpty() && rowBO.pageInfoMiniBO.hasNext) {
                    add(ItemRowVO.createSeeMore(rowBO.href))
                }
            }
        }

    /**
     * Builds the fixed header rows followed by the page rows; recommended rows are moved to the end.
     */
    private fun buildRowList(
        rows: List<RowBO>?,
        detailsRow: RowVO,
        seasonRow: RowVO,
        tabTitles: RowVO,
        tabDetails: RowVO
    ): List<RowVO> {
        val rowVOs = mutableListOf<RowVO>()
        val recommendedRows = mutableListOf<RowVO>()

        // Only the first non-recommended episode row loses its title; later episode rows keep
        // theirs.
        var isPrimaryEpisodeRow = true

        rowVOs.add(detailsRow)
        // The season row is skipped when it has no items, which is what buildSeasonItems returns
        // for pages with at most one season.
        if (seasonRow.itemRows.isNotEmpty()) {
            rowVOs.add(seasonRow)
        }
        rowVOs.add(tabTitles)
        rowVOs.add(tabDetails)


        // Rows that buildRow maps to null are skipped. Example: rows [episode A, recommended B,
        // episode C] give header, season (if any), title tab, details tab, A with a hidden title,
        // C, and finally B.
        rows?.forEach { row ->
            buildRow(row, false, row.recommended)?.let { buildRow ->
                if (buildRow.recommended) recommendedRows.add(buildRow)
                else if (isPrimaryEpisodeRow && buildRow.type == ViewType.EPISODE) {
                    rowVOs.add(buildRow.copy(hideTitle = true))
                    isPrimaryEpisodeRow = false
                } else {
                    rowVOs.add(buildRow)
                }
            }
        }
        rowVOs.addAll(recommendedRows)

        return rowVOs
    }

    /**
     * Builds the single header item, whose description prefers shortDescription and falls back to
     * description.
     */
    private fun buildDetailsHeaderItems(page: FormatDetailPageBO): ArrayList<ItemRowVO> {
        val rows = ArrayList<ItemRowVO>()
        page.apply {
            val details = ItemRowVO(
                contentId = "",
                title = title,
                type = ItemType2.ITEM_DETAILS_HEADER,
                null,
                channelImageUrl = resolveChannelIcon(channelPropertyBO),
                "",
                0.0F,
                url = url,
                ticket = ticketMapper.toTicketVO(ticket, page.open),
                cintilloTitle = captionText,
                cintilloSubtitle = lowercaseText,
                description = shortDescription ?: description,
                tags = tags?.mapNotNull { tagMapper.map(it) },
                videoCategory = videoCategory,
                videoGenre = videoGenre,
                ageRating = ageRating.getAgeRatingLabel(),
                logoUrl = logoUrl,
                languages = languages,
                productionYear = productionYear,
                claim = claim,
                categoryLink = tagMapper.map(categoryLink),
                genreLink = tagMapper.map(genreLink),
            )

            rows.add(details)
        }
        return rows

    }

    /**
     * Header row. Its id falls back to id when formatId is null, the same rule the season and
     * details tab rows use.
     */
    private fun buildDetailsHeaderRow(pageBO: FormatDetailPageBO): RowVO {
        return RowVO(
            type = ViewType.DETAILS_HEADER,
            itemRows = buildDetailsHeaderItems(pageBO),
            rowSize = ImageSize.UNKNOWN,
            description = pageBO.description,
            href = pageBO.url,
            id = pageBO.formatId ?: pageBO.id,
            title = pageBO.title
        )
    }

    /**
     * Prefers the shadow icon, then the clear icon, then an empty string; a null property also
     * yields the empty string.
     */
    private fun resolveChannelIcon(property: ChannelPropertyBO?) =
        property?.iconShadow ?: property?.iconClear ?: ""

    /**
     * Returns no items for zero or one season, which hides the season row. Otherwise the first
     * item is an all-seasons entry with contentId "0" linking to the page URL, followed by one
     * item per season in page order, each linking to that season's href. Example: three seasons
     * give four items.
     */
    private fun buildSeasonItems(page: FormatDetailPageBO): ArrayList<ItemRowVO> {

        val rows = ArrayList<ItemRowVO>()

        if (page.seasons.size <= 1) {
            return rows
        }

        // create first all season item
        val allSeasonItem = ItemRowVO(
            contentId = "0",
            title = "Todas las temporadas",
            type = ItemType2.SEASON,
            null,
            channelImageUrl = resolveChannelIcon(page.channelPropertyBO),
            "",
            0.0F,
            url = page.url,
            ticket = null,
            cintilloTitle = "",
            cintilloSubtitle = "",
        )

        rows.add(allSeasonItem)

        // A season without a seasonId gets an empty contentId.
        page.seasons.forEach { seansonBO ->
            val vo = ItemRowVO(
                contentId = seansonBO.seasonId ?: "",
                title = seansonBO.title,
                type = ItemType2.SEASON,
                null,
                channelImageUrl = resolveChannelIcon(page.channelPropertyBO),
                "",
                0.0F,
                url = seansonBO.link.href,
                ticket = null,
                cintilloTitle = "",
                cintilloSubtitle = "",
            )
            rows.add(vo)
        }

        return rows
    }

    /**
     * Season row with an empty title; buildRowList adds it only when it has items.
     */
    private fun buildSeasonRow(page: FormatDetailPageBO): RowVO {
        return RowVO(
            type = ViewType.SEASON,
            itemRows = buildSeasonItems(page),
            rowSize = ImageSize.UNKNOWN,
            description = page.description,
            href = page.url,
            id = page.formatId ?: page.id,
            title = "",
        )
    }

    /**
     * Same shape as the header item, except that the description comes from seoDescription and
     * maxQuality is included.
     */
    private fun buildDetailsTabItems(page: FormatDetailPageBO): ArrayList<ItemRowVO> {
        val rows = ArrayList<ItemRowVO>()
        page.apply {
            val details = ItemRowVO(
                contentId = "",
                title = title,
                type = ItemType2.ITEM_DETAILS_TAB,
                null,
                channelImageUrl = resolveChannelIcon(channelPropertyBO),
                "",
                0.0F,
                url = url,
                ticket = ticketMapper.toTicketVO(ticket, page.open),
                cintilloTitle = captionText,
                cintilloSubtitle = lowercaseText,
                description = seoDescription,
                tags = tags?.mapNotNull { tagMapper.map(it) },
                videoCategory = videoCategory,
                videoGenre = videoGenre,
                ageRating = ageRating.getAgeRatingLabel(),
                maxQuality = maxQuality,
                logoUrl = logoUrl,
                languages = languages,
                productionYear = productionYear,
                categoryLink = tagMapper.map(categoryLink),
                genreLink = tagMapper.map(genreLink),
            )

            rows.add(details)
        }
        return rows
    }

    private fun buildDetailsTabRow(pageBO: FormatDetailPageBO): RowVO {
        return RowVO(
            type = ViewType.DETAILS_TAB,
            itemRows = buildDetailsTabItems(pageBO),
            rowSize = ImageSize.UNKNOWN,
            description = pageBO.description,
            href = pageBO.url,
            id = pageBO.formatId ?: pageBO.id,
            title = pageBO.title,
        )
    }

    /**
     * The title tab row carries no items and empty ids; it only takes a fixed place in the row
     * list.
     */
    private fun buildTitleTabRow(): RowVO {
        return RowVO(
            type = ViewType.TITLE_TAB,
            itemRows = arrayListOf(),
            rowSize = ImageSize.UNKNOWN,
            href = "",
            id = "",
            title = "",
        )
    }

    /**
     * Tracks an empty-content event first, so the event is sent before any reloaded page data
     * arrives.
     */
    private fun refreshAfterFollow(url: String) {
        handleEvent(EmptyContentBase())
        loadPage(url)
    }

    /**
     * Maps known language codes to string resources and ignores null or unknown codes. Example:
     * ["VO", null, "XX", "VE"] gives two ids, in that order.
     */
    private fun toLanguageResIds(languages: List<String?>?): List<Int> {
        val out = mutableListOf<Int>()
        languages?.forEach {
            when (it) {
                "VO" -> out.add(com.dorroria.atresplayer.tv.R.string.language_vo)
                "SUBTITLES" -> out.add(com.dorroria.atresplayer.tv.R.string.language_subtitles)
                "VE" -> out.add(com.dorroria.atresplayer.tv.R.string.language_ve)
            }
        }
        return out
    }

    /**
     * Only "4K" has a badge; any other resolution yields null and adds no badge.
     */
    private fun toResolutionResId(resolution: String): Int? = when (resolution) {
        "4K" -> com.dorroria.atresplayer.tv.R.string.max_resolution_4k
        else -> null
    }

    /**
     * Joins non-null tag titles with ", " and then cuts the trailing separator. Example: tags A,
     * null, B build "A, B, ", which becomes "A, B". With no tags the result stays "", and the
     * length check keeps substring from running on it.
     */
    private fun joinTagTitles(values: List<TagBO?>?): String {
        var out = ""
        values?.forEach { tag -> if (tag != null) out += (tag.title + ", ") }
        if (out.length > 2) {
            out = out.substring(0, out.length - 2)
        }
        return out
    }

    /**
     * Returns a URL only when exactly one of the first-episode, first-by-season and last-episode
     * URLs is non-empty; with none or several it returns null. Example: only lastEpisodeUrl set
     * gives that URL, while first and last both set give null.
     */
    private fun pickWatchMessage(watchResponse: WatchResponse): String? {
        var message: String? = null
        val urls = mutableListOf<String?>()
        if (!watchResponse.firstEpisodeUrl.isNullOrEmpty()) {
            message = watchResponse.firstEpisodeUrl
            urls.add(message)
        }
        if (!watchResponse.firstEpisodeBySeasonUrl.isNullOrEmpty()) {
            message = watchResponse.firstEpisodeBySeasonUrl
            urls.add(message)
        }
        if (!watchResponse.lastEpisodeUrl.isNullOrEmpty()) {
            message = watchResponse.lastEpisodeUrl
            urls.add(message)
        }
        return if (urls.size == 1) {
            message
        } else {
            null
        }
    }

    /**
     * Badge ids come in a fixed order: language badges, then the 4K badge if there is one, then
     * the age rating label when the page has a rating and its label is non-null.
     */
    private fun buildBadgeIds(pageBO: FormatDetailPageBO): List<Int> {
        val out = mutableListOf<Int>()
        out.addAll(toLanguageResIds(pageBO.languages))
        pageBO.maxQuality?.let { toResolutionResId(it)?.let(out::add) }
        pageBO.ageRating?.let { it.getAgeRatingLabel()?.let(out::add) }
        return out
    }

    /**
     * When linkBO is present, an entry with the format title and the flag true goes first. Each
     * season follows, mapped with false.
     */
    private fun buildSeasonRows(
        seasons: List<SeasonBO>,
        linkBO: LinkBO?,
        formatTitle: String,
    ): List<SeasonVO> {
        val out = mutableListOf<SeasonVO>()
        if (linkBO != null) {
            out.add(SeasonVO(formatTitle, linkBO.href, true))
        }
        seasons.forEach { out.add(seasonMapper.map(it, false)) }
        return out
    }

    /**
     * Keeps the domain page for retry, records its metrics URL, and sends one screen view built
     * from the page's metric data and SEO title.
     */
    private fun storeFormatDetailPage(formatDetailPage: FormatDetailPageBO) {
        this.formatDetailPage = formatDetailPage
        this.metricUrl = formatDetailPage.metricDataBO.url
        launchManager.trackScreenView {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setPage(
                    formatDetailPage.toFormatDetailMetric()

                )
                .setVariable8(formatDetailPage.metricDataBO.seoTitle)
        }
    }

    /**
     * Unfollows on io and, on success, sets the follow state to false on the main thread. The
     * returned LiveData is that ongoing follow state, not a one-off result.
     */
    private fun unfollowFormat(formatId: String): LiveData<Boolean> {

        val disposable = followFormatUseCase.unfollowFormat(formatId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                onUnfollowed()
            }, {
                // An expired token maps to its own error type without logging; any other failure
                // is logged and reported as unknown.
                errorLiveData.setValue(
                    if (it.isExpiredToken()) {
                        ErrorData(type = ErrorType.ERROR_EXPIRED_TOKEN)
                    } else {
                        Logger2.e(it)
                        ErrorData(type = ErrorType.ERROR_UNKNOWN)
                    }
                )
            })

        compositeDisposable.add(disposable)
        return loadingLiveData
    }

    private fun onUnfollowed() {
        loadingLiveData.setValue(false)
        following = false
    }

    private fun onFollowed() {
        loadingLiveData.setValue(true)
        following = true
    }

    /**
     * Mirrors unfollowFormat: success sets the follow state to true, and errors use the same
     * mapping.
     */
    private fun followFormat(formatId: String): LiveData<Boolean> {

        val disposable = followFormatUseCase.followFormat(formatId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                onFollowed()
            }, {
                errorLiveData.setValue(
                    if (it.isExpiredToken()) {
                        ErrorData(type = ErrorType.ERROR_EXPIRED_TOKEN)
                    } else {
                        Logger2.e(it)
                        ErrorData(type = ErrorType.ERROR_UNKNOWN)
                    }
                )
            })

        compositeDisposable.add(disposable)
        return loadingLiveData
    }

    @Deprecated(message = "Esta metodología hay que refactorizarla")
    private fun subscribeFormatPage(formatPage: FormatDetailPage) {
        val subscription = accountUseCase.isSubscribed()
        val packages = purchasesUseCase.getPurchasesPackages()
        val disposable: Disposable =
            Observable.zip(subscription, packages, { isLogged, purchases ->
                val purchasePackages = purchases.map {
                    purchasesPackageMapper.map(it)
                }
                Pair(isLogged, purchasePackages)
            }).flatMap { s ->
                val followedFormatId = currentFormatId
                loggedAndPackages = s
                if (s.first && followedFormatId.isNullOrBlank().not()) {
                    // followedFormatId is a local copy, so the not-blank check above still holds
                    // for this non-null assertion.
                    followFormatUseCase.observeFormatFollowed(followedFormatId!!)
                } else {
                    Observable.just(false)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loggedLiveData.setValue(loggedAndPackages.first)
                packagesLiveData.setValue(loggedAndPackages.second ?: ArrayList())
                following = it
                formatPageLiveData.setValue(formatPage)
            }, {
                loggedLiveData.setValue(false)
                packagesLiveData.setValue(ArrayList())
                formatPageLiveData.setValue(formatPage)
            })
        compositeDisposable.add(disposable)
    }

    /*
    * PUBLIC VIEW MODEL
    * */
    override val episodeUrl: LiveData<String> get() {
        return episodeUrlLiveData
    }

    override val error: LiveData<ErrorData> get() {
        return errorLiveData
    }

    override fun observeEpisodeList(): LiveData<FormatDetailPage> {
        return formatPageLiveData
    }

    /**
     * Removes the format by id first. Only on success does it track the event and reload the page
     * from url; a failure is logged and nothing reloads.
     */
    override fun loadFormat(formatId: String, url: String) {
        compositeDisposable.add(
            myAtresplayerUseCase.removeById(formatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshAfterFollow(url)
                }, {
                    Logger2.e(it)
                })
        )
    }

    /**
     * Does nothing until a page has been published. It joins continue-watching data, follow status
     * and login state into one continue-watching state, and for premium content that is not in
     * progress it also fetches the package type. The result is merged into the page value current
     * when the result arrives, not the one read at the start.
     */
    override fun refreshFormat() {
        formatPageLiveData.value?.let { formatPage ->
            compositeDisposable.add(
                Observable.zip(
                    formatDetailUseCase.getContinueWatching(formatPage.continueWatchingUrl),
                    followFormatUseCase.observeFormatFollowed(formatPage.formatId),
                    accountUseCase.isSubscribed(),
                    { continueWatch, isFollowed, isLoggedIn ->
                        continueWatchingMapper.toContinueWatchingWithState(
                            continueWatch,
                            PackageInternalTypeBO.OTHER,
                            isFollowed,
                            isLoggedIn
                        )
                    })
                .flatMap { continueWatching ->
                    if (formatPage.isPremiumContent == true && continueWatching.inProgress.not()) {
                        purchasesUseCase.getPackageInternalType(formatPage.formatId).map {
                            continueWatching.copy(packageInternalType = ContentTier.valueOf(it.name))
                        }
                    } else {
                        Observable.just(continueWatching)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ continueWatching ->
                    continueWatchingPageLiveData.setValue(formatPageLiveData.value?.let {
                        FormatDetailPage(it, continueWatching)
                    })
                }, {
                    Logger2.e(it)
                }))
        }
    }

    override fun observeSeasonList(): LiveData<WatchResponse> {
        return watchResponseLiveData
    }

    /**
     * Tracks the stored page's tag titles as a tracking event; with no stored page the tag text is
     * empty.
     */
    override fun retry() {
        val tags = joinTagTitles(formatDetailPage?.tags)
        handleEvent(TrackingTag(tags, false))
    }

    /**
     * Maps the watch response for the given season flag. A single URL found by pickWatchMessage
     * goes to episodeUrl; otherwise the whole response goes to observeSeasonList.
     */
    override fun play(watchUrl: String, isMainSeason: Boolean) {
        val watch =
            watchFormatUseCase.getWatchResponse(watchUrl).map {
                watchResponseMapper.map(it, isMainSeason)

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val disposableWatch = watch.subscribe({ watchResponse ->
            pickWatchMessage(watchResponse)?.let {
                episodeUrlLiveData.setValue(it)
            } ?: watchResponseLiveData.setValue(watchResponse)
        }, {
            Logger2.e(it)
        })
        compositeDisposable.add(disposableWatch)
    }

    /**
     * Returns the follow state, not information about episodes.
     */
    override fun hasNextEpisode(): Boolean {
        return following
    }

    /**
     * Sends the event with a default-preset metrics event as the screen metadata.
     */
    override fun handleEvent(event: BaseUiEvent) {
        launchManager.trackEvent(
            event = event,
            screenMetadataBuilder = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        )
    }

    /**
     * Returns the logged-in flag set by subscribeFormatPage.
     */
    override fun observeLoading(): LiveData<Boolean> {
        return loggedLiveData
    }

    /**
     * Exposes the pages that refreshFormat merges with continue-watching state.
     */
    override fun observeEpisodes(): LiveData<FormatDetailPage> {
        return continueWatchingPageLiveData
    }

    @Deprecated(message = "Esta metodología hay que refactorizarla")
    override fun loadPage(pageUrl: String) {
        val disposable = formatDetailUseCase.getFormatDetailPage(pageUrl)
            .map { formatPage ->
                this@FormatDetailViewModel2.currentFormatId =
                    formatPage.formatId ?: formatPage.id
                formatPage
            }
            .withDoOnFirst {
                if (formatPageLiveData.value == null) {
                    storeFormatDetailPage(it) // only store the first value, the next one is updated
                }
            }
            .map { buildFormatPage(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    subscribeFormatPage(it)
                },
                {
                    errorLiveData.setValue(
                        if (it.isExpiredToken()) {
                            ErrorData(type = ErrorType.ERROR_EXPIRED_TOKEN)
                        } else {
                            Logger2.e(it)
                            ErrorData(type = ErrorType.ERROR_UNKNOWN)
                        }
                    )


                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Toggles follow only for a logged-in user: if already following it unfollows, otherwise it
     * follows. Without login it reports ERROR_FOLLOW_NEEDS_REGISTER instead.
     */
    override fun selectFormat(formatId: String) {
        if (loggedLiveData.value == true) {
            if (following) {
                unfollowFormat(formatId)
            } else {
                followFormat(formatId)
            }
        } else {
            Logger2.log("Go to login")
            errorLiveData.setValue(ErrorData(type = ErrorType.ERROR_FOLLOW_NEEDS_REGISTER))
        }
    }

    /**
     * Clears and then disposes, so no running stream can post to LiveData after the view model is
     * gone, and anything added later is disposed at once.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        compositeDisposable.dispose()
    }

    /**
     * This is the same LiveData that the follow and unfollow calls return.
     */
    override fun observeFollowing(): LiveData<Boolean> {
        return loadingLiveData
    }

    companion object

}
