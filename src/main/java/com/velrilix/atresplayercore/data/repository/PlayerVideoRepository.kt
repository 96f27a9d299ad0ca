/*
 * Declares two video lookups by URL; the second adds a flag that is sent to request a variant
 * without DRM.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO
import io.reactivex.Observable

interface PlayerVideoRepository {
    fun getPlayerVideo(urlIdVideo: String): Observable<PlayerVideoDTO>
    fun getPlayerVideoWithoutDrm(urlIdVideo: String, withoutDrm: Boolean): Observable<PlayerVideoDTO>
}
