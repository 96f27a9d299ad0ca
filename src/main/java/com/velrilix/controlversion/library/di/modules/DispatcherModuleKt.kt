/*
 * Registers one shared VersionControlDispatcherImpl, exposed as VersionControlDispatcher and wired
 * to the use case and result mapper resolved from the same Koin application.
 */
package com.velrilix.controlversion.library.di.modules

import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcher
import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcherImpl
import com.velrilix.controlversion.usecase.usecase.VersionControlUseCase
import mapper.VersionControlResultMapper
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val dispatcherModule: Module = module {
    single {
        val dispatcher = VersionControlDispatcherImpl(
            get<VersionControlUseCase>(),
            get<VersionControlResultMapper>()
        )
        dispatcher
    } bind VersionControlDispatcher::class
}
