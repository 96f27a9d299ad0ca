package app.di

import ad.IdGenerator
import kotlin.PublishedApi
import labels.Scope
import org.koin.core.instance.b_2
import org.koin.core.instance.d_2

/**
 * A module definition
 */
class KoinModule(
    val _createdAtStart: Boolean = false
) {
    /**
     * Equality and hashing rest only on this id, so two modules with identical contents are still
     * different keys in a set or map.
     */
    private val instanceId = IdGenerator.newId()
    val factories = HashSet<d_2<*>>()
    val mappings = HashMap<String, b_2<*>>()
    val scopes = HashSet<Scope>()
    val includedModules = mutableListOf<KoinModule>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as KoinModule

        if (instanceId != other.instanceId) return false

        return true
    }

    override fun hashCode(): Int {
        return instanceId.hashCode()
    }

    // Registers the factory under the key built from its definition
    @PublishedApi
    internal fun registerFactory(instanceFactory: b_2<*>) {
        val definition = instanceFactory.c()
        putMapping(org.koin.core.definition.b_2.a(definition.c(), definition.d(), definition.e()), instanceFactory)
    }

    @PublishedApi
    internal fun addFactory(instanceFactory: d_2<*>) {
        // factories is a HashSet, so adding a factory equal to one already present changes
        // nothing.
        factories += instanceFactory
    }

    @PublishedApi
    internal fun putMapping(
        mapping: String,
        factory: b_2<*>,
        allowOverride: Boolean = false,
    ) {
        // With override disallowed, an existing key is first passed to overrideError; if that
        // returns, the new factory still replaces the old one below.
        if (!allowOverride) {
            if (mappings.containsKey(mapping)) {
                factory.overrideError(mapping)
            }
        }
        mappings[mapping] = factory
    }
}
