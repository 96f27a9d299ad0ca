/*
 * Builds the app's two Room databases as singletons, each in its own file, so a schema change in
 * one never touches the other's data.
 */
package com.velrilix.atresplayercore.data.di

import android.content.Context
import androidx.room.Room
import com.velrilix.atresplayercore.data.database.AppDatabase
import com.velrilix.atresplayercore.data.database.tif.TifDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {
    @Singleton
    @Provides
    fun provideAppDatabase(applicationContext: Context): AppDatabase {
        // fallbackToDestructiveMigration means a version bump without a matching migration drops
        // and recreates the tables, losing stored rows instead of crashing.
        return Room.databaseBuilder(
            applicationContext,
            AppDatabase::class.java, "database-name.db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * The TV input's own database, apart from the app's.
     */
    @Singleton
    @Provides
    fun provideTifDatabase(applicationContext: Context): TifDatabase {
        return Room.databaseBuilder(
            applicationContext,
            TifDatabase::class.java, "tif-database.db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }
}
