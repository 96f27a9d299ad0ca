package com.velrilix.atresplayercore.usecase.usecase

/**
 * The user-address use case; nothing calls a member yet.
 */
interface UserUseCase
