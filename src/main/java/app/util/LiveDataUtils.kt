package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observe LiveData only one single event
 * @param lifecycleOwner is the owner where observe must be executed
 * @param observer is the observer that observes changes in LiveData data
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    // Forwards to the caller's observer first, then removes this wrapper, not the caller's
    // observer.
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}
