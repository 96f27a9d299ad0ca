package app.util2

import logging.Logger2

/**
 * Formats the log message with class tag, function name and message
 */
fun formatLogMessage(tag: String, functionName: String, message: String?): String {
	// A null message is rendered as the text null. For example, tag Player, function load and
	// message ok give "Player load: ok".
	return "$tag $functionName: $message"
}

/**
 * Gets the simple name of the current class as the log tag
 */
fun Any.classTagOf(): String = this::class.java.simpleName

/**
 * Extension function for debug logging
 * 
 * Usage:
 *     fun someFunction() {
 *         logDebug("someFunction", "This is a debug message")
 *     }
 * 
 * @param functionName name of the function (defaults to empty string if null)
 * @param message to log
 */
fun Any.logDebug(functionName: String?, message: String?) {
    // The tag is the runtime class's simple name, so a subclass logs under its own name. An
    // anonymous class gives an empty tag.
    Logger2.debugLogger.d(formatLogMessage(classTagOf(), functionName ?: "", message))
}

/**
 * Extension function for error logging with exceptions
 * 
 * Usage:
 *     try {
 *         // Some code that might throw
 *     } catch (e: Exception) {
 *         logError(e)
 *     }
 * 
 * @param throwable exception to log
 */
fun Any.logError(throwable: Throwable?) {
    // The function name and message are empty, so the text reads like "Player : " and all detail
    // comes from the throwable.
    Logger2.debugLogger.error(throwable, formatLogMessage(classTagOf(), "", ""))
}

/**
 * Extension function for error logging with function name and message
 * 
 * Usage:
 *     try {
 *         // Some code that might throw
 *     } catch (e: Exception) {
 *         logErrorWithContext(e, "someFunction", "Error message")
 *     }
 * 
 * @param throwable exception to log
 * @param functionName name of the function (can be null)
 * @param message context information
 */
fun Any.logErrorWithContext(throwable: Throwable?, functionName: String?, message: String?) {
    // A null function name becomes empty. A null message is logged as null.
    Logger2.debugLogger.error(throwable, formatLogMessage(classTagOf(), functionName ?: "", message))
}
