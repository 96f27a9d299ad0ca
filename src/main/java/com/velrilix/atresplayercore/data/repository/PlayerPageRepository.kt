/*
 * Declares Observable loaders for live, episode and clip pages and for player video data, each
 * addressed by a URL, plus a DRM support check.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PageClipDTO
import com.velrilix.atresplayercore.data.entity.PageEpisodeDTO
import com.velrilix.atresplayercore.data.entity.PageLiveDTO
import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO
import io.reactivex.Observable

interface PlayerPageRepository {

    fun getLivePage(url: String): Observable<PageLiveDTO>

    /**
     * withoutDrm is nullable, so callers may leave the DRM choice unspecified.
     */
    fun getPlayerVideo(url: String, withoutDrm: Boolean?): Observable<PlayerVideoDTO>

    fun getDrmSupport(): Observable<Boolean>

    fun getEpisodePage(url: String): Observable<PageEpisodeDTO>

    fun getClipPage(url: String): Observable<PageClipDTO>

}
