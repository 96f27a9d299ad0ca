package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * A [CorruptionHandler] that rethrows the [CorruptionException] that was passed to it rather than
 * performing any corruption recovery of its own.
 */
class RethrowingCorruptionHandler<T> : CorruptionHandler<T> {
    /**
     * Throwing makes the read or write fail; no replacement data is produced.
     */
    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
