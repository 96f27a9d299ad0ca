/*
 * Declares an account-deletion service interface with no members.
 */
package com.velrilix.atresplayercore.data.repository

interface DeleteAccountApi {

}
