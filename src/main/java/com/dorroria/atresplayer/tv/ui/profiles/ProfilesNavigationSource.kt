/*
 * Exposes a one-way navigation signal telling the host to go home or back.
 */
package com.dorroria.atresplayer.tv.ui.profiles

import androidx.lifecycle.LiveData

interface ProfilesNavigationSource {

    enum class ProfileNavigation {
        BACK,
        HOME
    }

    val navigation: LiveData<ProfileNavigation>
}
