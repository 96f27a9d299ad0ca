/*
 * Serves as the URL use case by passing straight through the repository's getVersion stream, so it
 * emits exactly those strings with no mapping.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import io.reactivex.Observable
import javax.inject.Inject

class AtresplayerStringSource @Inject constructor(
    private val atresplayerRepository: ContentRepository
) : UrlUseCase {

    override fun getUrl(): Observable<String> {
        return atresplayerRepository.getVersion()
    }
}
