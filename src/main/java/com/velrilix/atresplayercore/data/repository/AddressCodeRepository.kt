/*
 * Declares a repository interface that has no members, so implementing it requires no methods.
 */
package com.velrilix.atresplayercore.data.repository

interface AddressCodeRepository
