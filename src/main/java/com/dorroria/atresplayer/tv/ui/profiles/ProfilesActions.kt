/*
 * Operations a profile picker needs: loading and exposing profiles, age-based blocking checks,
 * selecting a profile and sending screen metrics.
 */
package com.dorroria.atresplayer.tv.ui.profiles

import androidx.lifecycle.LiveData
import app.model.ProfileVO

interface ProfilesActions {
    fun trackProfilesScreen()
    fun loadProfiles()
    fun trackOrigin(origin: String)
    fun isProfileBlocked(profileId: String) : Boolean
    fun selectProfile(profileId: String, profileNavigation: ProfilesNavigationSource.ProfileNavigation, origin: String)
    val profiles: LiveData<List<ProfileVO>>
}
