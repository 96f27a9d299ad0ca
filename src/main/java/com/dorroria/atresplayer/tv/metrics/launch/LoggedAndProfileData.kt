/*
 * Holds the user's login state plus the active profile's type, id and age rating.
 */
package com.dorroria.atresplayer.tv.metrics.launch

data class LoggedAndProfileData(
    val isUserLogged: Boolean,
    val profileType: String,
    val profileId: String,
    val profileAgeRate: String
)
