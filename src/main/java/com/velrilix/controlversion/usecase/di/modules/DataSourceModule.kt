package com.velrilix.controlversion.usecase.di.modules

import data.VersionControlDataSource
import data.VersionControlDataSourceImpl
import versioncontrol.VersionControlRepository
import data.VersionControlRepositoryImpl
import org.koin.dsl.bind
import org.koin.dsl.module

internal val dataSourceModule = module {

    // Both bindings are singletons, shared across every resolution within the Koin container.
    single { VersionControlRepositoryImpl(get()) } bind VersionControlRepository::class

    single { VersionControlDataSourceImpl() } bind VersionControlDataSource::class
}
