/*
 * Koin single for ControlVersionRepository, built from one injected dependency and also resolvable
 * as ControlVersionRepositoryContract.
 */
package com.velrilix.controlversion.data.di.modules

import org.koin.dsl.bind
import org.koin.dsl.module
import repository.ControlVersionRepository
import repository.ControlVersionRepositoryContract

val controlVersionRepositoryModule = module {
    single { ControlVersionRepository(get()) } bind ControlVersionRepositoryContract::class
}
