/*
 * Keeps a protocol name, taken from ProfileUseCaseBase's canonical class name with a fixed
 * fallback string when that name is null. Also holds a map from a protocol prefix to a version
 * number as a float.
 */
package com.velrilix.atresplayercore.usecase.usecase

import javax.inject.Inject

class SslProtocolUseCaseImpl @Inject constructor() : ProfileUseCaseBase {
    companion object {
        private val protocolName = ProfileUseCaseBase::class.java.canonicalName ?: "SSLProtocolUseCase"
    }

    private val protocolVersions = hashMapOf(
        "TLSv" to 1.2f
    )
}
