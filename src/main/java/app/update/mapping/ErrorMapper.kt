/*
 * Turns a failure from the version check into an UpdateStatus. Parsing failures count as
 * incompatible results, and everything else counts as a connection error.
 */
package app.update.mapping

import app.update.UpdateStatus
import com.google.gson.stream.MalformedJsonException

class ErrorMapper {

    /**
     * A null throwable matches no `is` check, so it gives ERROR_CONNECTION. An
     * IllegalArgumentException gives INCOMPATIBLE_RESULT.
     */
    fun fromThrowable(throwable: Throwable?): UpdateStatus {
        return if (throwable is IllegalArgumentException) {
            UpdateStatus.INCOMPATIBLE_RESULT
        } else if (throwable is MalformedJsonException) {
            UpdateStatus.INCOMPATIBLE_RESULT
        } else {
            UpdateStatus.ERROR_CONNECTION
        }
    }
}
