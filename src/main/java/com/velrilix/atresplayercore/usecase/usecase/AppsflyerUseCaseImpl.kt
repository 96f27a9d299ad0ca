/*
 * Resolves a deep link by passing the URL straight to the text-content repository and returning
 * its String stream unchanged; no parsing happens here.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.TextContentRepository
import io.reactivex.Observable
import javax.inject.Inject

class AppsflyerUseCaseImpl @Inject constructor(
    private val appsflyerRepository: TextContentRepository
) : AppsflyerUseCase {
    override fun resolveDeepLink(url: String): Observable<String> {
        return appsflyerRepository.getTextContent(url)
    }
}
