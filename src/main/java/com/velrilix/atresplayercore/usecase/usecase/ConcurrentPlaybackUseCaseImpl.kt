/*
 * Supplies concurrent playback settings. Subscribed users get them from the repository, and anyone
 * else gets a fixed default. Both paths go through mapConcurrentPlayback, which turns a null max
 * into 2. Text lookups get the allowed device count put in place of a placeholder.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ConcurrentPlaybackDTO
import com.velrilix.atresplayercore.data.entity.ConcurrentTextType
import com.velrilix.atresplayercore.data.repository.ConcurrentRepository
import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.usecase.entity.ConcurrentPlaybackBO
import io.reactivex.Observable
import javax.inject.Inject
import logging.Logger2

class ConcurrentPlaybackUseCaseImpl @Inject constructor(
    private val concurrentPlaybackRepository: ConcurrentRepository,
    private val accountRepository: UserDataRepository,
) : ConcurrentPlaybackUseCase {

    /**
     * Each value from isSubscribed picks a source. True fetches from the repository, passing force
     * through, and false emits the default once. flatMap merges the results, so several
     * subscription values can give several emissions.
     */
    override fun observeConcurrentPlayback(force: Boolean): Observable<ConcurrentPlaybackBO> {
        return accountRepository.isSubscribed()
                .flatMap { if (it) concurrentPlaybackRepository.getConcurrentPlayback(force) else Observable.just(defaultPlayback()) }
                .map { mapConcurrentPlayback(it) }
    }

    override fun getConcurrentPlayback(): ConcurrentPlaybackBO {
        // Always uses the default, whatever the subscription state, and writes a log line on every
        // call.
        return mapConcurrentPlayback(defaultPlayback())
    }

    override fun getConcurrentText(
        concurrentTextType: ConcurrentTextType,
        maxDevices: Int,
    ): Observable<String> {
        return concurrentPlaybackRepository.getConcurrentText(concurrentTextType)
            .map { it.replace("%max%", maxDevices.toString()) }
    }

    private fun defaultPlayback(): ConcurrentPlaybackDTO {
        // Logs each time the default is built, including every getConcurrentPlayback call.
        Logger2.logTree.tag(TAG).info("User no logged Current Playback")
        return ConcurrentPlaybackDTO("CONTINUE", 30, 10, 2)
    }

    private fun mapConcurrentPlayback(concurrentPlayback: ConcurrentPlaybackDTO): ConcurrentPlaybackBO {
        return ConcurrentPlaybackBO(concurrentPlayback.action, concurrentPlayback.nextPing, concurrentPlayback.window, concurrentPlayback.max
                ?: 2)
    }

    companion object {
        private val TAG = ConcurrentPlaybackUseCaseImpl::class.java.simpleName
    }
}
