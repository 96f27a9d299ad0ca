/*
 * Contract that loads the legal text at the given URL as a single LegalTextBO.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.LegalTextBO
import io.reactivex.Single

interface LegalTextUseCase {
    fun getLegalText(legalUrl: String) : Single<LegalTextBO>
}
