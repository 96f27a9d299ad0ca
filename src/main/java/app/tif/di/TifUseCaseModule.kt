package app.tif.di

import android.content.Context
import androidx.room.Room
import app.tif.TifRepository
import app.tif.TifRepositoryImpl
import app.tif.TifService
import com.velrilix.atresplayercore.data.database.tif.TifDatabase
import com.velrilix.atresplayercore.usecase.usecase.tif.TIFUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.tif.TifUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
abstract class TifUseCaseModule {

    /**
     * Requests for TifUseCase are served with the injected TIFUseCaseImpl.
     */
    @Binds
    abstract fun bindTifUseCase(tifUseCase: TIFUseCaseImpl): TifUseCase

    @Binds
    abstract fun bindTifRepository(tifRepository: TifRepositoryImpl): TifRepository

    companion object {
        /**
         * The channel and programme pages are read from the API host, like the other pages.
         */
        @Provides
        @Singleton
        fun provideTifService(@Named("UnsafeRetrofit") retrofit: Retrofit): TifService =
            retrofit.create(TifService::class.java)

        /**
         * One open database for the TV input channels, kept apart from the app database.
         */
        @Provides
        @Singleton
        fun provideTifDatabase(applicationContext: Context): TifDatabase =
            Room.databaseBuilder(applicationContext, TifDatabase::class.java, "tif-database.db")
                .fallbackToDestructiveMigration()
                .build()
    }
}
