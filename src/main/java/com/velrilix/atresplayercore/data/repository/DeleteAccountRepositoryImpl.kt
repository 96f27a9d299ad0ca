/*
 * Receives a DeleteAccountApi by injection and implements Marker, declaring no members of its own.
 */
package com.velrilix.atresplayercore.data.repository

import javax.inject.Inject

class DeleteAccountRepositoryImpl @Inject constructor(
    private val deleteAccountService: DeleteAccountApi
) : Marker {

}
