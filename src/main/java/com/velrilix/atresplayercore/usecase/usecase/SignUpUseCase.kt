/*
 * Injects login, user, sign-up and profile collaborators, a user-data mapper, and birthday, email
 * and password validators into a class implementing SignUpUseCaseBase. That interface declares no
 * members, and the class adds none.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.SignUpRepository
import com.velrilix.atresplayercore.data.repository.UserRepository
import validation.EmailValidator
import validation.PasswordValidator
import validation.ValidatorBirthdayUseCase
import mapper.UserDataMapper
import javax.inject.Inject

class SignUpUseCase @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val loginRepository: UserRepository,
    private val userDataMapper: UserDataMapper,
    private val signUpRepository: SignUpRepository,
    private val validatorBirthdayUseCase: ValidatorBirthdayUseCase,
    private val validatorEmailUseCase: EmailValidator,
    private val validatorPasswordUseCase: PasswordValidator,
    private val profileUseCase: ProfileUseCase
) : SignUpUseCaseBase
