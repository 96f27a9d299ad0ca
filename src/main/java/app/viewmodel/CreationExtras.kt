/*
 * Keyed extras holder. Empty answers every key with null without reading the extras map.
 */
package app.viewmodel

abstract class CreationExtras {

    internal val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    interface Key<T>

    abstract fun <T> get(key: Key<T>): T?

    internal object Empty : CreationExtras() {
        override fun <T : Any?> get(key: Key<T>): T? {
            return null
        }
    }
}
