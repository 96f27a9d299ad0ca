/*
 * Injectable implementation of UseCaseMarkerB that holds an AtresplayerRepository, imported under
 * the alias ContentRepository.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository

import javax.inject.Inject

class AtresplayerUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository
) : UseCaseMarkerB
