/*
 * Starts coroutines through their continuation interceptor with cancellable resumption, and
 * resumes an existing Unit continuation the same way. Any exception thrown while creating,
 * intercepting or resuming is first reported to a completion and then rethrown, so the caller sees
 * it too.
 */
package coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

// Resumes the completion with the failure, then rethrows it to the caller.
private fun handleFatalException(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

fun Continuation<Unit>.resumeWithUnit(fatalCompletion: Continuation<*>) {
    try {
        // The failure is reported to fatalCompletion, not to this continuation.
        this.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        handleFatalException(fatalCompletion, e)
    }
}

fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        handleFatalException(completion, e)
    }
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) {
    try {
        // onCancellation is handed to the cancellable resume; null means no handler is attached.
        createCoroutineUnintercepted(receiver, completion)
                .intercepted()
                .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        handleFatalException(completion, e)
    }
}
