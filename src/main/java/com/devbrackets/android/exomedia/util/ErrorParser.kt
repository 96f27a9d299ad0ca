/*
 * Turns player failures into short labelled strings. getExceptionInfo picks a prefix from the
 * ExoPlaybackException type and delegates to private helpers, which fall back from the inner
 * exception's message to the outer one and then to a class name. getFailedUrl separately pulls the
 * request URI out of an HTTP response-code failure.
 */
package com.devbrackets.android.exomedia.util

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource

class ErrorParser {
    // Throws when the exception has no cause
    private fun getCauseMessage(e: Exception): String {
        val cause: Throwable? = e.cause
        return cause!!.toString()
    }

    private fun getSourceInfo(ex: ExoPlaybackException): String? {
        // A message that is null, empty or the text "null" in any case counts as absent; for
        // example, a source message "null" with an outer message "timeout" yields "timeout".
        return if (ex.sourceException.message != null && !ex.sourceException.message.equals("null", ignoreCase = true) && !ex.sourceException.message.isNullOrEmpty()) {
            ex.sourceException.message
        } else if (ex.message != null && !ex.message.equals("null", ignoreCase = true) && !ex.message.isNullOrEmpty()) {
            ex.message
        } else {
            try {
                // The last resort is the inner exception's class, written like "class
                // java.io.IOException"; if reading it throws, the outer exception class is named
                // instead.
                ex.sourceException.javaClass.toString()
            } catch (iae: Exception) {
                ExoPlaybackException::class.java.toString()
            }
        }
    }

    private fun getUnexpectedInfo(ex: ExoPlaybackException): String? {
        return if (ex.unexpectedException.message != null && !ex.unexpectedException.message.equals("null", ignoreCase = true) && !ex.unexpectedException.message.isNullOrEmpty()) {
            ex.unexpectedException.message
        } else if (ex.message != null && !ex.message.equals("null", ignoreCase = true) && !ex.message.isNullOrEmpty()) {
            ex.message
        } else {
            try {
                ex.unexpectedException.javaClass.toString()
            } catch (iae: Exception) {
                ExoPlaybackException::class.java.toString()
            }
        }
    }

    fun getExceptionInfo(ex: Exception): String {
        // This default is returned unchanged when a helper throws, such as getCauseMessage on an
        // exception without a cause, because the catch below swallows the exception.
        var exceptionInfo = "exoplayer caused an exception in getExceptionInfo"
        try {
            if (ex is ExoPlaybackException) {
                when (ex.type) {
                    ExoPlaybackException.TYPE_RENDERER -> exceptionInfo = "RENDERER: " + ex.rendererException.message
                    ExoPlaybackException.TYPE_SOURCE -> exceptionInfo = "SOURCE: " + getSourceInfo(ex)
                    ExoPlaybackException.TYPE_REMOTE -> exceptionInfo = "REMOTE: " + getCauseMessage(ex)
                    ExoPlaybackException.TYPE_UNEXPECTED -> exceptionInfo = "UNEXPECTED: " + getUnexpectedInfo(ex)
                    else -> exceptionInfo = "EXOPLAYBACK: " + getCauseMessage(ex)
                }
            } else {
                exceptionInfo = "CAUSE: " + getCauseMessage(ex)
            }
        } catch (exception: Exception) {
        }
        return exceptionInfo
    }

    fun getFailedUrl(ex: Exception?): String {
        // The result is "" unless the player exception's cause is an InvalidResponseCodeException;
        // a failure while reading its URI also gives "".
        val cause = (ex as? ExoPlaybackException)?.cause
        val failedUrl = (cause as? HttpDataSource.InvalidResponseCodeException)
            ?.let { runCatching { it.dataSpec.uri.toString() }.getOrNull() }
        return failedUrl ?: ""
    }
}
