/*
 * Stores an injected dependency and defines no methods; its companion object is empty.
 */
package com.velrilix.atresplayercore.data.repository

import javax.inject.Inject

class RegisterMultiOptionRepositoryImpl @Inject constructor(private val registerMultiOptionService: RepositoryMarker) : RegisterMultiOptionRepository {

    companion object {
    }
}
