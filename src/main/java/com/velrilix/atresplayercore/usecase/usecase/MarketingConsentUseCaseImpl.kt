/*
 * Reads and saves the user's marketing consent. getMarketing maps the marketing part of the user
 * data to a MarketingBO. saveMarketing maps a MarketingBO back to a DTO and passes it to the
 * marketing repository's update.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.MarketingRepository
import com.velrilix.atresplayercore.data.repository.UserRepository
import com.velrilix.atresplayercore.usecase.entity.MarketingBO

import mapper.UserDataMapper

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class MarketingConsentUseCaseImpl @Inject constructor(
    private val configurationRepository: MarketingRepository,
    private val loginRepository: UserRepository,
    private val userDataMapper: UserDataMapper
) : MarketingConsentUseCase {


    override fun getMarketing(): Single<MarketingBO> =
            loginRepository.getUserData()
                    .map { userDataMapper.toMarketingBO(it.marketing) }
                    .firstOrError()


    override fun saveMarketing(marketing: MarketingBO): Completable =
            configurationRepository.updateMarketing(userDataMapper.toMarketingDTO(marketing))

}
