package app.koin.ext

import app.di.KoinModule
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import kotlin.reflect.KClass

/**
 * Registers clazz as an extra type and indexes it under the same qualifiers, so lookups by clazz
 * return this factory.
 */
fun <S : Any> Pair<KoinModule, InstanceFactory<out S>>.bindInstanceClass(clazz: KClass<S>) : Pair<KoinModule, InstanceFactory<out S>> {
    second.beanDefinition.secondaryTypes = second.beanDefinition.secondaryTypes + clazz
    val mapping = indexKey(clazz, second.beanDefinition.qualifier, second.beanDefinition.scopeQualifier)
    first.saveMapping(mapping, second, true)
    return this
}

/**
 * Same as bindInstanceClass, but each class gets its own index key.
 */
fun Pair<KoinModule, InstanceFactory<*>>.bindInstanceClasses(classes: Array<KClass<*>>) : Pair<KoinModule, InstanceFactory<*>> {
    val definition = second.beanDefinition
    definition.secondaryTypes = definition.secondaryTypes + classes
    for (clazz in classes) {
        val mapping = indexKey(clazz, second.beanDefinition.qualifier, second.beanDefinition.scopeQualifier)
        first.saveMapping(mapping, second, true)
    }
    return this
}
