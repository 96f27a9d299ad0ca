/*
 * Extensions on a module and factory pair that let one definition also be resolved by extra types.
 * Each class is appended to the definition's secondary types and mapped in the module under a key
 * built from class, qualifier and scope qualifier. That key points to the same factory. Both
 * return the pair so calls can be chained.
 */
package app.koin.ext

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import kotlin.reflect.KClass

@OptIn(KoinInternalApi::class)
fun <S : Any> Pair<Module, InstanceFactory<out S>>.bindInstanceClass(clazz: KClass<S>) : Pair<Module, InstanceFactory<out S>> {
    second.beanDefinition.secondaryTypes = second.beanDefinition.secondaryTypes + clazz
    val mapping = indexKey(clazz, second.beanDefinition.qualifier, second.beanDefinition.scopeQualifier)
    // Any earlier mapping under the same key is replaced by this factory.
    first.mappings[mapping] = second
    return this
}

@OptIn(KoinInternalApi::class)
fun Pair<Module, InstanceFactory<*>>.bindInstanceClasses(classes: Array<KClass<*>>) : Pair<Module, InstanceFactory<*>> {
    val definition = second.beanDefinition
    // Duplicate classes are appended to the types as given, but each key is mapped only once.
    definition.secondaryTypes = definition.secondaryTypes + classes
    for (clazz in classes) {
        val mapping = indexKey(clazz, second.beanDefinition.qualifier, second.beanDefinition.scopeQualifier)
        first.mappings[mapping] = second
    }
    return this
}
