package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO
import ed.f_2
import ed.t_2
import ed.y_2
import io.reactivex.Observable

interface PlayerVideoService {
    @f_2
    fun getVideo(@y_2 urlIdVideo: String): Observable<PlayerVideoDTO>

    /**
     * Both flags are always passed, false as well as true; the annotation strings differ from the
     * parameter names.
     */
    @f_2
    fun getVideoWithOptions(
        @y_2 urlIdVideo: String,
        @t_2(value = "download") isDownloadVersion: Boolean,
        @t_2(value = "NODRM") withoutDrm: Boolean
    ): Observable<PlayerVideoDTO>
}
