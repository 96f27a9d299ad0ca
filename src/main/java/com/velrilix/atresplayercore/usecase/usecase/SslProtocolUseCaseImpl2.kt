/*
 * Injectable SslProtocolContract implementation holding a PropertyRepository and a
 * ProfileUseCaseBase, with an empty private companion object.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.PropertyRepository

import javax.inject.Inject

class SslProtocolUseCaseImpl2 @Inject constructor(
    private val propertyRepository: PropertyRepository,
    private val sslProtocolUseCase: ProfileUseCaseBase
) : SslProtocolContract {
    private companion object
}
