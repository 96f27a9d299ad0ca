/*
 * Declares a service interface with no members, so it has no endpoints or methods.
 */
package com.velrilix.atresplayercore.data.repository

interface AddressCodeService
