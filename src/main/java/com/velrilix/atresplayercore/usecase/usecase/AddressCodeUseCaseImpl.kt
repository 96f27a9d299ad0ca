/*
 * Holds an injected AddressCodeRepository and implements UserUseCase, adding no members of its
 * own.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.AddressCodeRepository

import javax.inject.Inject

class AddressCodeUseCaseImpl @Inject constructor(
    private val addressCodeRepository: AddressCodeRepository
) : UserUseCase
