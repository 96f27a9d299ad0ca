package com.velrilix.atresplayercore.data.di

import com.velrilix.atresplayercore.data.entity.ProfilesCacheTimer
import com.velrilix.atresplayercore.data.entity.ProfilesData
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the in-memory profile data and its cache timer as singletons.
 */
@Module
class ProfilesModule {
/**
 * Singleton scope makes the cache timer and the profile data single app-wide instances shared by
 * every injector.
 */
@Provides
@Singleton
fun provideProfilesCacheTimer(): ProfilesCacheTimer {
    return ProfilesCacheTimer()
}

@Provides
@Singleton
fun provideProfilesData(): ProfilesData {
    return ProfilesData()
}
}
