/*
 * Injectable LoginUserDataUseCase implementation built from a user repository and a user-data
 * mapper.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.UserRepository
import javax.inject.Inject
import mapper.UserDataMapper

class LoginUserDataUseCaseImpl @Inject constructor(
    private val loginRepository: UserRepository,
    private val userDataMapper: UserDataMapper,
) : LoginUserDataUseCase {
}
