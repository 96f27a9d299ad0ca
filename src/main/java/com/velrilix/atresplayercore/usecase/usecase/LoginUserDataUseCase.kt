/*
 * Contract with no members, implemented by LoginUserDataUseCaseImpl.
 */
package com.velrilix.atresplayercore.usecase.usecase

interface LoginUserDataUseCase {
}
