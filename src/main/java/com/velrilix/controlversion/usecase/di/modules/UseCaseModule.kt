/*
 * Registers the version-control use case as a Koin singleton exposed through its interface.
 */
package com.velrilix.controlversion.usecase.di.modules

import com.velrilix.controlversion.usecase.usecase.VersionControlUseCase
import com.velrilix.controlversion.usecase.usecase.VersionControlUseCaseImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

internal val useCaseModule = module {

    // The three constructor arguments are resolved by type from modules loaded alongside this one.
    single { VersionControlUseCaseImpl(get(), get(), get()) } bind VersionControlUseCase::class
}

/**
 * Access to the use-case definitions for the version rules.
 */
object UseCaseModule {
    fun getModule(): Module = useCaseModule
}
