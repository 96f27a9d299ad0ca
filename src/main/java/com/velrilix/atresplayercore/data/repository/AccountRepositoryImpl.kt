package com.velrilix.atresplayercore.data.repository

import javax.inject.Inject

/**
 * Creates a new repository implementation.
 *
 * @param accountApiService the data repository
 */
class AccountRepositoryImpl @Inject constructor(
    /**
     * The data repository.
     */
    private val accountApiService: DataRepository
) : AccountRepository
