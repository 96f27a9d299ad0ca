/*
 * Ties a Koin Scope to a ViewModel's lifetime, closing it when the ViewModel is cleared.
 */
package app.scope

import androidx.lifecycle.ViewModel
import org.koin.core.scope.Scope

internal class ScopeViewModel() : ViewModel() {

    internal var scope: Scope? = null

    override fun onCleared() {
        super.onCleared()
        scope?.let {
            if (it.isNotClosed()) {
                it.logger.debug("Closing scope $scope")
                it.close()
            }
        }
        // Dropping the reference stops a closed scope from being reached through this ViewModel.
        scope = null
    }
}
