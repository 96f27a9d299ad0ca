/*
 * Provides one AdvertisingIdData per component, constructed with null as its only argument.
 */
package com.velrilix.atresplayercore.data.di

import com.velrilix.atresplayercore.data.entity.AdvertisingIdData
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AdvertisingIdModule {
@Singleton
@Provides
fun provideAdvertisingIdData(): AdvertisingIdData {
    return AdvertisingIdData(null)
}
}
