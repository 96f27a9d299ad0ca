/*
 * Implements PlayerVideoRepository over PlayerVideoService. Plain lookups request the URL as
 * given, while the DRM-flag path always goes through the options endpoint.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO
import io.reactivex.Observable
import javax.inject.Inject

class PlayerVideoRepositoryImpl @Inject constructor(
    private val videoService: PlayerVideoService
) : PlayerVideoRepository {

    override fun getPlayerVideo(urlIdVideo: String): Observable<PlayerVideoDTO> {
        return videoService.getVideo(urlIdVideo)
    }

    /**
     * Always sends download=true along with the caller's NODRM value, so even withoutDrm=false
     * produces a request carrying download=true.
     */
    override fun getPlayerVideoWithoutDrm(urlIdVideo: String, withoutDrm: Boolean): Observable<PlayerVideoDTO> {
        return videoService.getVideoWithOptions(
            urlIdVideo,
            isDownloadVersion = true,
            withoutDrm = withoutDrm
        )
    }
}
