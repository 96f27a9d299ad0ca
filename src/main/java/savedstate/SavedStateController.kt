/*
 * Links a saved-state registry to its owner's lifecycle. attach must run while that lifecycle is
 * still INITIALIZED: it adds a Recreator observer and attaches the registry. performRestore
 * attaches first if that has not happened yet, then restores, and must run before the owner
 * reaches STARTED. performSave passes straight to the registry.
 */
package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator

class SavedStateController private constructor(private val owner: SavedStateRegistryOwner) {
    val registry: SavedStateRegistry = SavedStateRegistry()
    /**
     * Set only by attach, so performRestore does not attach a second time.
     */
    private var restored = false

    companion object Factory {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }

    fun attach() {
        val lifecycle = owner.lifecycle
        // Calling attach later fails with IllegalStateException.
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.addObserver(Recreator(owner))
        registry.performAttach(lifecycle)
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            attach()
        }

        val lifecycle = owner.lifecycle
        // INITIALIZED and CREATED pass, while STARTED or RESUMED throw.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }

        registry.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) = registry.performSave(outBundle)

}
