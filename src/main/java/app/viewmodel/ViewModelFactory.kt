package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

/**
 * Internal Factory to bind the top-level ViewModel Factory to passed on view model initializer
 * callback in calling the Builder.
 */
internal class ViewModelFactory(private vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // The last initializer registered for the class wins
        var viewModel: T? = null
        // Matching is by exact class, so a subclass of a registered class finds no initializer.
        @Suppress("UNCHECKED_CAST")
        initializers.forEach { initializer ->
            if (initializer.viewModelClass == modelClass) {
                // as? yields null when the result is not a T. A later match overwrites an earlier
                // one even with null.
                viewModel = initializer.initializer(extras) as? T
            }
        }

        // Also reached when the last matching initializer returned something not castable to T.
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }
}
