/*
 * Implements the memberless AddressCodeRepository and takes an AddressCodeService through
 * constructor injection.
 */
package com.velrilix.atresplayercore.data.repository

import javax.inject.Inject

class AddressCodeRepositoryImpl @Inject constructor(private val addressCodeService: AddressCodeService) : AddressCodeRepository
