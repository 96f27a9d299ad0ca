/*
 * Binds ComscoreManager as the app-wide singleton ComscoreDataSource, so anything that injects the
 * data source receives that one manager.
 */
package app.comscore.di

import com.velrilix.atresplayercore.sharedlite.comscore.manager.ComscoreDataSource
import com.velrilix.atresplayercore.sharedlite.comscore.manager.ComscoreManager
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class ComscoreManagerModule {
    @Binds
    @Singleton
    abstract fun bindComscoreUdm2Manager(comscoreUdm2ManagerImpl: ComscoreManager): ComscoreDataSource
}
