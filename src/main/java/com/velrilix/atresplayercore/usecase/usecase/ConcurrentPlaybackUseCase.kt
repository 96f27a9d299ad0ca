/*
 * Declares access to concurrent-playback state as a stream with a force flag, as a nullable direct
 * read, and as text chosen by text type and device limit.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ConcurrentTextType
import com.velrilix.atresplayercore.usecase.entity.ConcurrentPlaybackBO
import io.reactivex.Observable

interface ConcurrentPlaybackUseCase {

    fun observeConcurrentPlayback(force: Boolean): Observable<ConcurrentPlaybackBO>

    fun getConcurrentPlayback(): ConcurrentPlaybackBO?

    fun getConcurrentText(concurrentTextType: ConcurrentTextType, maxDevices: Int): Observable<String>

}
