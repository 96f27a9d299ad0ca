/*
 * Implements the member-less DeleteAccountUseCase and receives an injected Marker repository
 * through its constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.Marker
import javax.inject.Inject

class DeleteAccountUseCaseImpl @Inject constructor(private val deleteAccountRepository: Marker) :
    DeleteAccountUseCase {
}
