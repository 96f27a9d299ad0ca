/*
 * Registers one shared VersionControlResultMapperImpl under VersionControlResultMapper, which
 * dispatcherModule resolves for its dispatcher.
 */
package com.velrilix.controlversion.library.di.modules

import mapper.VersionControlResultMapper
import mapper.VersionControlResultMapperImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val storeModule: Module = module {
    single {
        // Has no constructor dependencies, so nothing else must be registered for it.
        val mapper = VersionControlResultMapperImpl()
        mapper
    } bind VersionControlResultMapper::class
}
