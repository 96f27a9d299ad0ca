package com.velrilix.controlversion.usecase.di.modules

import mapper.VersionControlApi
import mapper.VersionControlBOMapper
import org.koin.dsl.module

internal val mapperModule = module {

    // The two mappers VersionControlUseCaseImpl resolves next to the repository.
    single { VersionControlApi() }

    single { VersionControlBOMapper(get()) }
}
