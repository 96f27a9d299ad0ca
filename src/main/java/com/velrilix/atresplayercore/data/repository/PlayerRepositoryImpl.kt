/*
 * Fetches player pages and video data from ContentService. The page and DRM calls pass the
 * service's Observables through as they are. getPlayerVideo checks each response's status and
 * turns any non-200 response into an error through buildResponseException, so only successful
 * bodies reach subscribers.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PageClipDTO
import com.velrilix.atresplayercore.data.entity.PageEpisodeDTO
import com.velrilix.atresplayercore.data.entity.PageLiveDTO
import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO
import com.velrilix.atresplayercore.data.error.HttpApiException
import com.velrilix.atresplayercore.data.error.VisibilityApiException
import io.reactivex.Observable
import java.net.HttpURLConnection
import javax.inject.Inject
import retrofit2.Response

/**
 * Creates a new repository implementation.
 *
 */
class PlayerRepositoryImpl @Inject constructor(
    /**
     * The content service.
     */
    private val playerService: ContentService
) : PlayerPageRepository {

    /**
     * Prefers the exception that VisibilityApiException builds from the response; if that returns
     * null, it wraps the status code, so a 404 gives
     * HttpApiException(HttpApiException.fromHttpCode(404)).
     */
    private fun buildResponseException(response: Response<PlayerVideoDTO>): Throwable {
        return VisibilityApiException.fromResponse(response)
            ?: HttpApiException(HttpApiException.fromHttpCode(response.code()))
    }


    override fun getLivePage(url: String): Observable<PageLiveDTO> {
        return playerService.getPageLive(url)
    }

    /**
     * Only status 200 passes. Any other code is thrown in doOnNext and reaches subscribers
     * as onError before map reads the body.
     */
    override fun getPlayerVideo(url: String, withoutDrm: Boolean?): Observable<PlayerVideoDTO> {
        return playerService.getPlayerVideo(url, withoutDrm).doOnNext { response ->
            if (response.code() != HttpURLConnection.HTTP_OK) {
                throw buildResponseException(response)
            }
        }.map { response -> response.body() }
    }


    /**
     * Returns the service's DRM enable property as it comes, with no caching.
     */
    override fun getDrmSupport(): Observable<Boolean> {
        return playerService.getDrmEnableProperty()
    }

    override fun getEpisodePage(url: String): Observable<PageEpisodeDTO> {
        return playerService.getPageEpisode(url)
    }

    override fun getClipPage(url: String): Observable<PageClipDTO> {
        return playerService.getPageClip(url)
    }
}
