/*
 * Loads legal text through the injected LegalRepository for a given URL and wraps the raw string
 * result in a LegalTextBO.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.LegalRepository
import com.velrilix.atresplayercore.usecase.entity.LegalTextBO
import io.reactivex.Single
import javax.inject.Inject

class LegalTextUseCaseImpl @Inject constructor(private val legalRepository: LegalRepository) :
        LegalTextUseCase {

    /**
     * Repository errors pass through the map unchanged to the subscriber.
     */
    override fun getLegalText(legalUrl : String): Single<LegalTextBO> {
        return legalRepository.getLegalText(legalUrl).map(::mapLegal)
    }
    
    /**
     * Each raw legal text string is wrapped as is.
     */
    private fun mapLegal(legalTextDTO: String) : LegalTextBO {
        return LegalTextBO(legalTextDTO)
     }
}
