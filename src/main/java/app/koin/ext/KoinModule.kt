/*
 * Creates a Koin module and applies the declaration block to it, optionally marked for start-up
 * creation.
 */
package app.koin.ext

import org.koin.core.module.Module

fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: Module.() -> Unit
): Module = Module(createdAtStart).apply(moduleDeclaration)
