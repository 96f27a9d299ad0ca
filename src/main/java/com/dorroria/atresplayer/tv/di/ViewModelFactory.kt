/*
 * Creates view models for ViewModelProvider from Dagger's map of class to Provider: it takes the
 * first key assignable to the requested class, calls get() on that Provider, and casts the result
 * to T.
 */
package com.dorroria.atresplayer.tv.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators.entries.firstOrNull {
            modelClass.isAssignableFrom(it.key)
        }?.value
        if (creator != null) {
            try {
                return creator.get() as T
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        } else {
            // Reached when no key is the requested class or a subclass of it.
            throw IllegalArgumentException("unknown model class $modelClass")
        }
    }
}
