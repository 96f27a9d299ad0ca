/*
 * Dagger module that binds the TifUseCase and TifRepository interfaces to TIFUseCaseImpl and
 * TifRepositoryImpl, so anything that asks for an interface gets that implementation.
 */
package app.tif.di

import app.tif.TifRepository
import app.tif.TifRepositoryImpl
import com.velrilix.atresplayercore.usecase.usecase.tif.TIFUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.tif.TifUseCase
import dagger.Binds
import dagger.Module

@Module
abstract class TifUseCaseModule {

    @Binds
    abstract fun bindTifUseCase(tifUseCase: TIFUseCaseImpl): TifUseCase

    @Binds
    abstract fun bindTifRepository(tifRepository: TifRepositoryImpl): TifRepository
}
