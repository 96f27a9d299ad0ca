package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * This class defines the ViewModel initializer which will be used as a callback on the View Model Factory
 * build method.
 *
 * @param T - generic type checking
 * @param viewModelClass - class of the view model
 * @param initializer - callback which will create the viewmodel instance.
 */
class ViewModelInitializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: CreationExtras.() -> T,
)
