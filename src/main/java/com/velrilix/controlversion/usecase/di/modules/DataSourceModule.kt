/*
 * Registers the version-control repository and data source as Koin singletons, each bound to its
 * interface type. Dependents get them by interface.
 */
package com.velrilix.controlversion.usecase.di.modules

import data.VersionControlDataSource
import data.VersionControlDataSourceImpl
import versioncontrol.VersionControlRepository
import versioncontrol.VersionControlRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

internal val dataSourceModule = module {

    // get() resolves the data source singleton below by type; declaration order is irrelevant
    // because singles are created lazily.
    single { VersionControlRepositoryImpl(get()) } bind VersionControlRepository::class

    single { VersionControlDataSourceImpl() } bind VersionControlDataSource::class
}

/**
 * Access to the data-source definitions for the version rules.
 */
object DataSourceModule {
    fun getModule(): Module = dataSourceModule
}
