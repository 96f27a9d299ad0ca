/*
 * Holds two non-null Int limits, one named for users and one for packages.
 */
package com.velrilix.atresplayercore.data.entity

data class MaxProfilesAllowDTO(
        val maxProfilesAllowUser: Int, val maxProfilesAllowPackages: Int )
