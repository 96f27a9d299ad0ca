/*
 * Fetches watch info for a URL and reduces it to three optional hrefs: first episode, first
 * episode by season, and last episode.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.WatchResponseDTO
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.usecase.entity.WatchResponseBO
import io.reactivex.Observable
import javax.inject.Inject

class WatchUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository
) : WatchUseCase {

    override fun getWatchResponse(watchUrl: String): Observable<WatchResponseBO> =
        atresplayerRepository.getWatchInfo(watchUrl).map {
            it.toWatchResponseBO()
        }

    /**
     * Each href is null when its episode object is null, so a response without lastEpisode yields
     * a null third field. The argument order must match WatchResponseBO's constructor.
     */
    private fun WatchResponseDTO.toWatchResponseBO(): WatchResponseBO {
        return WatchResponseBO(
            firstEpisode?.href,
            firstEpisodeBySeason?.href,
            lastEpisode?.href
        )
    }

}
