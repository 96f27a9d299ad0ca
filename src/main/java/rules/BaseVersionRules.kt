package rules

import com.velrilix.controlversion.data.di.modules.controlVersionApiModule
import com.velrilix.controlversion.data.di.modules.controlVersionRepositoryModule
import com.velrilix.controlversion.data.di.modules.dataModule
import com.velrilix.controlversion.data.di.modules.interceptorModule
import com.velrilix.controlversion.data.di.modules.okHttpModule
import com.velrilix.controlversion.usecase.di.modules.mapperModule
import org.koin.core.module.Module

/**
 * The base modules of the version-control library: the client, its interceptor slot, the service,
 * the repositories and the mappers the use case resolves.
 */
object BaseVersionRules {

    fun getRules(): List<Module> = listOf(
        interceptorModule,
        okHttpModule,
        controlVersionApiModule,
        controlVersionRepositoryModule,
        dataModule,
        mapperModule
    )
}
