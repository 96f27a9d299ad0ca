/*
 * Implements ConcurrentRepository by passing playback-state requests to one injected dependency
 * and taking message texts from a properties object fetched by another. Each text request fetches
 * the properties again and maps the requested type to one of that object's fields.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ConcurrentPlaybackDTO
import com.velrilix.atresplayercore.data.entity.ConcurrentTextType

import io.reactivex.Observable

import javax.inject.Inject

class ConcurrentRepositoryImpl @Inject constructor(private val concurrentService: ConcurrentPlaybackRepository, private val propertiesService: PropertyService) : ConcurrentRepository {

    override fun getConcurrentPlayback(force: Boolean): Observable<ConcurrentPlaybackDTO> {
        return concurrentService.getConcurrentPlayback(force)
    }

    override fun getConcurrentText(concurrentTextType: ConcurrentTextType): Observable<String> {
        // The when is the value of the map lambda, so it must cover every case of
        // ConcurrentTextType; adding a case means adding a branch here before this compiles.
        return propertiesService.getConcurrentsText().map {
            when (concurrentTextType) {
                ConcurrentTextType.NOT_AVAILABLE -> {
                    it.limitWarningMessage
                }
                ConcurrentTextType.EXCEEDED -> {
                    it.stopPlayingMessage
                }
                ConcurrentTextType.CREATE_CHANGE_PROFILE -> {
                    it.limitWarningMessageCreateOrChangeProfile
                }
                ConcurrentTextType.CREATE_PROFILE -> {
                    it.limitWarningMessageCreateProfile
                }
                ConcurrentTextType.CHANGE_PROFILE -> {
                    it.limitWarningMessageChangeProfile
                }
                ConcurrentTextType.SUBSCRIBE -> {
                    it.limitWarningMessageSubscribe
                }
            }
        }
    }
}
