/*
 * Binds the UserTracker interface to CrashlyticsUserTracker, so injecting UserTracker yields that
 * implementation.
 */
package com.dorroria.atresplayer.tv.di

import com.dorroria.atresplayer.tv.util.CrashlyticsUserTracker
import com.dorroria.atresplayer.tv.util.UserTracker
import dagger.Binds
import dagger.Module

@Module
interface FirebaseBindingModule {

    @Binds
    fun bindUserTracker(firebaseManager: CrashlyticsUserTracker): UserTracker
}
