/*
 * Dagger module that binds ConvivaManager to ConvivaManagerImpl, one shared instance per
 * singleton-scoped component.
 */
package app.conviva.di

import com.velrilix.atresplayercore.sharedlite.conviva.manager.ConvivaManager
import com.velrilix.atresplayercore.sharedlite.conviva.manager.ConvivaManagerImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class ConvivaManagerModule {

    @Binds
    @Singleton
    abstract fun bindConvivaTracker(convivaTrackerManagerImpl: ConvivaManagerImpl): ConvivaManager

}
