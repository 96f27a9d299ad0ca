/*
 * Reads concurrent-playback state, with force passed through, and fetches the message text that
 * matches a ConcurrentTextType.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ConcurrentPlaybackDTO
import com.velrilix.atresplayercore.data.entity.ConcurrentTextType

import io.reactivex.Observable

interface ConcurrentRepository  {

    fun getConcurrentPlayback(force: Boolean): Observable<ConcurrentPlaybackDTO>
    fun getConcurrentText(concurrentTextType: ConcurrentTextType): Observable<String>

}
