package com.velrilix.atresplayercore.data.di

import android.content.Context
import androidx.room.Room
import com.velrilix.atresplayercore.data.database.AppDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {
    @Singleton
    @Provides
    fun provideAppDatabase(applicationContext: Context): AppDatabase {
        // Singleton scope keeps one open database on this file; building another would open a
        // second instance on it.
        return Room.databaseBuilder(
            applicationContext,
            AppDatabase::class.java, "database-name.db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }
}
