/*
 * Declares a single lookup that returns the legal text for a given URL as a Single.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Single

interface LegalRepository {
    fun getLegalText(legalUrl: String): Single<String>
}
