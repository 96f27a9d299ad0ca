package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ConcurrentPlaybackDTO
import ed.f_2
import ed.t_2
import io.reactivex.Observable

/**
 * force is a non-null Boolean with no default, so every caller must choose it explicitly.
 */
interface ConcurrentPlaybackRepository {
    @f_2("pc/v1/play/")
    fun getConcurrentPlayback(@t_2("force") force: Boolean): Observable<ConcurrentPlaybackDTO>

}
