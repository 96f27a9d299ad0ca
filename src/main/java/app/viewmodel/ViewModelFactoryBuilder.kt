package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * This class is creating a ModelProvider.Factory objet given all the input view model initializer
 * callbacks
 */
class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    /**
     * Registering the same class twice keeps both entries, and the factory uses the later one.
     */
    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T){
        initializers += ViewModelInitializer(
            clazz.java,
            initializer
        )
    }
    /**
     * The factory gets its own array, so initializers added after build are not seen.
     */
    fun build(): ViewModelProvider.Factory = ViewModelFactory(
        *initializers.toTypedArray()
    )
}
