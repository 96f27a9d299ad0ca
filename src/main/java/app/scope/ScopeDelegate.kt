/*
 * Gives a LifecycleOwner a Koin Scope through property delegation, built by the supplied factory
 * function.
 */
package app.scope

import androidx.lifecycle.LifecycleOwner
import org.koin.core.scope.Scope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ScopeDelegate(
    private val koin: org.koin.core.Koin,
    private val createScope: (org.koin.core.Koin) -> Scope
) : ReadOnlyProperty<LifecycleOwner, Scope> {

    /**
     * Kept per delegate instance, not per owner: thisRef is ignored, so every owner read through
     * one delegate shares one scope.
     */
    private var scope: Scope? = null

    // The scope is created on first access and reused afterwards.
    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): Scope {
        return scope ?: createScope(koin).also { scope = it }
    }
}
