package app.koin.ext

import app.di.KoinModule

/**
 * The declaration block runs at once on the new module.
 */
fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: KoinModule.() -> Unit
): KoinModule = KoinModule(createdAtStart).apply(moduleDeclaration)
