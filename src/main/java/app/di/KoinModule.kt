/*
 * Collects the instance factories of one dependency-injection module. registerFactory files each
 * factory in mappings under a key built from its definition's type, qualifier and scope qualifier.
 * addFactory keeps single-instance factories in a set of their own. putMapping throws
 * DefinitionOverrideException for a key already present unless override is allowed. Module
 * identity rests only on a generated per-instance id.
 */
package app.di

import org.koin.mp.KoinPlatformTools
import kotlin.PublishedApi
import org.koin.core.qualifier.Qualifier
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.error.DefinitionOverrideException

/**
 * A module definition
 */
class KoinModule(
    val _createdAtStart: Boolean = false
) {
    /**
     * Generated once per module, so two modules with identical contents still differ under equals
     * and hashCode.
     */
    private val instanceId = KoinPlatformTools.generateId()
    val factories = HashSet<SingleInstanceFactory<*>>()
    val mappings = HashMap<String, InstanceFactory<*>>()
    val scopes = HashSet<Qualifier>()
    val includedModules = mutableListOf<KoinModule>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as KoinModule

        // Only the id decides equality; factories, mappings and scopes are not compared.
        if (instanceId != other.instanceId) return false

        return true
    }

    override fun hashCode(): Int {
        return instanceId.hashCode()
    }

    // Registers the factory under the key built from its definition
    @PublishedApi
    internal fun registerFactory(instanceFactory: InstanceFactory<*>) {
        val definition = instanceFactory.beanDefinition
        putMapping(org.koin.core.definition.indexKey(definition.primaryType, definition.qualifier, definition.scopeQualifier), instanceFactory)
    }

    @PublishedApi
    internal fun addFactory(instanceFactory: SingleInstanceFactory<*>) {
        factories += instanceFactory
    }

    @PublishedApi
    internal fun putMapping(
        mapping: String,
        factory: InstanceFactory<*>,
        allowOverride: Boolean = false,
    ) {
        // With the default allowOverride = false, two definitions yielding the same key throw here
        // and leave the first mapping in place, e.g. the same type with no qualifiers registered
        // twice.
        if (!allowOverride) {
            if (mappings.containsKey(mapping)) {
                factory.overrideError(mapping)
            }
        }
        mappings[mapping] = factory
    }
}

// A second definition under a key already mapped is refused.
private fun InstanceFactory<*>.overrideError(mapping: String): Nothing =
    throw DefinitionOverrideException("Already existing definition for $beanDefinition at $mapping")
