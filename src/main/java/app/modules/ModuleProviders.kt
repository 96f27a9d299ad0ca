package app.modules

import app.di.KoinModule
import app.di.sources.VersionRuleRegistry
import com.velrilix.controlversion.library.di.modules.getDispatcherModule
import com.velrilix.controlversion.library.di.modules.getManagerModule
import com.velrilix.controlversion.library.di.modules.getStoreModule

/**
 * The list is rebuilt on every read of providers, so each caller gets a new list with the rules
 * the registry returns at that moment.
 */
object ModuleProviders {
    // Library modules first, followed by the registered version rules
    val providers: List<KoinModule>
        get() = mutableListOf<KoinModule>()
            .apply {
                add(getStoreModule())
                add(getManagerModule())
                add(getDispatcherModule())
                addAll(VersionRuleRegistry.getRules())
            }
}
