package com.velrilix.atresplayercore.data.repository

import io.reactivex.Single
import javax.inject.Inject

/**
 * Creates a new repository implementation.
 *
 */
class LegalRepositoryImpl @Inject constructor(
    /**
     * The legal service.
     */
    private val legalService: LegalService
) : LegalRepository {

    /**
     * Gets legal text.
     *
     * @param legalUrl the legal url
     * @return the legal text
     */
    override fun getLegalText(legalUrl: String): Single<String> {
        // string() reads the whole document into one String in memory and closes the response
        // body.
        return legalService.getLegalDocument(legalUrl).map { it.string() }
    }
}
