/*
 * Declares how clip, episode and live pages are loaded, each as an Observable from a nullable URL.
 * The WithPlayer variants pair a page with its PlayerVideoBO. getLivePlayer builds a player pair
 * from a metadata URL, an optional live page and a video type. The two mappers turn an episode
 * page or a clip page into an ItemRowBO row.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.PageClipBO
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO
import com.velrilix.atresplayercore.usecase.entity.PageLiveBO
import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO

import io.reactivex.Observable

interface PageContentUseCase {
    fun getClipWithPlayer(url: String?): Observable<Pair<PageClipBO, PlayerVideoBO>>

    fun getClips(url: String?): Observable<PageClipBO>

    fun getEpisodeWithPlayer(url: String?): Observable<Pair<PageEpisodeBO, PlayerVideoBO>>

    fun getEpisodes(url: String?): Observable<PageEpisodeBO>

    fun getLivePlayerVideo(url: String?): Observable<Pair<PageLiveBO, PlayerVideoBO>>

    fun getLiveWithPlayer(url: String?): Observable<Pair<PageLiveBO, PlayerVideoBO>>

    fun getLive(url: String?): Observable<PageLiveBO>

    fun getLivePlayer(
        metadataUrl: String?,
        pageLiveBO: PageLiveBO?,
        videoType: String
    ): Observable<Pair<PagePlayerBO, PlayerVideoBO>>

    /**
     * The defaults leave withDrm and atemeDisabled false and contentType null, so a caller can
     * pass only the URL.
     */
    fun getPlayerVideo(
        url: String?,
        withDrm: Boolean = false,
        atemeDisabled: Boolean = false,
        contentType: String? = null
    ): Observable<PlayerVideoBO>

    // Mappers
    fun mapEpisodeRow(pageEpisodeBO: PageEpisodeBO): ItemRowBO
    fun mapClipRow(pageClipBO: PageClipBO): ItemRowBO
}
