/*
 * Turns every error into false, whatever the Throwable is.
 */
package com.velrilix.atresplayercore.usecase.usecase

internal object ErrorToFalseMapper : (Throwable) -> Boolean? {
    override fun invoke(it: Throwable): Boolean = false
}
