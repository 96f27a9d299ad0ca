/*
 * Loads the content that follows the current video and exposes it to the player as LiveData. Each
 * action method starts an RxJava request through one of the two use cases on the io scheduler. It
 * maps the result to a view object and posts it, or null on any error, to one of three LiveData
 * fields that the matching getter exposes. All subscriptions share one CompositeDisposable, which
 * is cleared together with the ViewModel.
 */
package com.dorroria.atresplayer.tv.ui.player.video.recommendations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.util.getAgeRatingLabel

import app.model.FormatDetailPage
import app.model.ItemRowVO

import app.mapper.ContinueWatchingMapper
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.mapper.MetricDataMapper
import app.mapper.TagMapper
import app.mapper.TicketMapper

import com.velrilix.atresplayercore.usecase.entity.FormatDetailPageBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.usecase.FormatDetailPageUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class RecommendationsViewModel @Inject constructor(
    private val playerUseCase: PageContentUseCase,
    private val formatDetailUseCase: FormatDetailPageUseCase,
    private val itemRowMapper: ItemMapper,
    private val imageMapper: ImageMapper,
    private val ticketMapper: TicketMapper,
    private val tagMapper: TagMapper,
    private val metricDataMapper: MetricDataMapper,
    private val continueWatchingMapper: ContinueWatchingMapper
) : ViewModel(), NextVideoActions {

    /**
     * Holds every request started below, so clearing it stops pending results from being posted
     * after the ViewModel is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // Clearing disposes the current requests but leaves the container usable.
        disposables.clear()
        super.onCleared()
    }

    private val episodeLiveData = MutableLiveData<ItemRowVO?>()
    /**
     * Both loadNextVideo and playVideo write here, so observers see whichever request finishes
     * last.
     */
    private val videoLiveData = MutableLiveData<ItemRowVO?>()
    private val formatLiveData = MutableLiveData<FormatDetailPage?>()

    /**
     * A null row maps to null, so observers get the same value for an empty result as for a
     * failure.
     */
    private fun ItemRowBO?.toItemRowOrNull(): ItemRowVO? {
        return this?.let { itemRowMapper.mapItemRow(it) }
    }

    // List fields that the business object does not carry start out empty
    private fun FormatDetailPageBO.toFormatVO(): FormatDetailPage {
        // A missing icon shadow becomes an empty channel image URL instead of null.
        val shadow = this.channelPropertyBO?.iconShadow
        return FormatDetailPage(
            id = this.id,
            title = this.title,
            channelImageUrl = shadow ?: "",
            rows = emptyList(),
            description = this.description ?: "",
            ticket = ticketMapper.toTicketVO(this.ticket, this.open),
            publicationDate = this.publicationDate,
            image = this.image.let(imageMapper::map),
            seasons = emptyList(),
            extras = emptyList(),
            metricDataVO = this.metricDataBO.let(metricDataMapper::map),
            continueWatchingUrl = this.continueWatchingUrl,
            continueWatchingVO = this.continueWatchingBO.let(continueWatchingMapper::toContinueWatching),
            url = this.url,
            cintilloTitle = this.captionText,
            cintilloSubtitle = this.lowercaseText,
            tags = this.tags?.mapNotNull { tagMapper.map(it) },
            monoChapter = this.monoChapter,
            ageRating = this.ageRating.getAgeRatingLabel(),
            logoUrl = this.logoUrl,
            maxQuality = this.maxQuality,
            languages = this.languages,
            claim = this.claim,
            isPremiumContent = this.isPremiumContent,
            formatId = this.formatId ?: this.id,
            genreLink = tagMapper.map(this.genreLink),
            categoryLink = tagMapper.map(this.categoryLink),
            formatMainUrl = this.formatMainUrl,
            urlAudioDescription = null
        )
    }

    /**
     * subscribeOn runs the request on io even though it comes after observeOn. postValue can be
     * called from any thread, so delivery to observers happens on the main thread either way.
     */
    override fun playEpisode(episodeUrl: String) {
        disposables.add(playerUseCase.getEpisodes(episodeUrl)
            .map(playerUseCase::mapEpisodeRow)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { episodeLiveData.postValue(it.toItemRowOrNull()) },
                { episodeLiveData.postValue(null) }))
    }

    /**
     * Each getter returns its mutable field typed as read-only LiveData, so only this class can
     * post values.
     */
    override val nextContentData: LiveData<FormatDetailPage?> get() {
        return formatLiveData
    }

    override val nextVideoData: LiveData<ItemRowVO?> get() {
        return videoLiveData
    }

    override val nextLiveData: LiveData<ItemRowVO?> get() {
        return episodeLiveData
    }

    /**
     * Uses the same episode request and mapping as playEpisode, but the result goes to the
     * next-video stream instead of the episode stream.
     */
    override fun loadNextVideo(videoUrl: String) {
        disposables.add(playerUseCase.getEpisodes(videoUrl)
            .map(playerUseCase::mapEpisodeRow)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { videoLiveData.postValue(it.toItemRowOrNull()) },
                { videoLiveData.postValue(null) }))
    }

    /**
     * A failed page request posts null, so observers must treat null as nothing to show.
     */
    override fun loadFormat(formatUrl: String) {
        disposables.add(formatDetailUseCase.getFormatDetailPage(formatUrl)
            .map { it.toFormatVO() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { formatLiveData.postValue(it) },
                { formatLiveData.postValue(null) })
        )
    }

    /**
     * Fetches clips rather than episodes and maps them with mapClipRow, then posts into the same
     * LiveData as loadNextVideo.
     */
    override fun playVideo(videoUrl: String) {
        disposables.add(
            playerUseCase.getClips(videoUrl)
                .map(playerUseCase::mapClipRow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { videoLiveData.postValue(it.toItemRowOrNull()) },
                    { videoLiveData.postValue(null) })
        )
    }
}
