/*
 * Builds a Koin application from an optional declaration, then creates its eager instances.
 */
package app.koin.ext

import org.koin.core.KoinApplication

fun startKoin(appDeclaration: (KoinApplication.() -> Unit)?): KoinApplication {
    return KoinApplication.init().apply {
        appDeclaration?.invoke(this)
        // Runs after the declaration, so modules it loaded are included.
        createEagerInstances()
    }
}
