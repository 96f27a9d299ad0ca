/*
 * Registers one shared VersionControlRepositoryImpl, built from a resolved
 * ControlVersionRepositoryContract, so consumers can request it as VersionControlRepository.
 */
package com.velrilix.controlversion.data.di.modules

import repository.ControlVersionRepositoryContract
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import versioncontrol.VersionControlRepository
import versioncontrol.VersionControlRepositoryImpl

public val dataModule: Module = module {
    single {
        // Resolution fails unless another loaded module provides ControlVersionRepositoryContract.
        val repository = VersionControlRepositoryImpl(
            get<ControlVersionRepositoryContract>()
        )
        repository
    } bind VersionControlRepository::class
}
