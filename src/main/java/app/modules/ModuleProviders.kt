/*
 * Builds a new Koin module list on each read of providers: first the store, manager and dispatcher
 * library modules, then the version rule registry's modules.
 */
package app.modules

import org.koin.core.module.Module
import app.di.sources.VersionRuleRegistry
import com.velrilix.controlversion.library.di.modules.dispatcherModule
import com.velrilix.controlversion.library.di.modules.managerModule
import com.velrilix.controlversion.library.di.modules.storeModule

object ModuleProviders {
    // Library modules first, followed by the registered version rules
    val providers: List<Module>
        get() = mutableListOf<Module>()
            .apply {
                add(storeModule)
                add(managerModule)
                add(dispatcherModule)
                // If the registry returns no rules, the list holds only the three library modules.
                addAll(VersionRuleRegistry.getRules())
            }
}
