package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.ContentRepository

import javax.inject.Inject

class AtresplayerUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository
) : UseCaseMarkerB
