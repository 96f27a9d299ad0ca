/*
 * Injectable sign-up repository that stores two dependencies and defines no methods.
 */
package com.velrilix.atresplayercore.data.repository

import javax.inject.Inject

class SignUpRepositoryImpl @Inject constructor(
    private val loginService: AuthApi,
    private val signUpService: UnusedRepository
) : SignUpRepository
