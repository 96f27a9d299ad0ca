/*
 * Starts suspend blocks directly on the calling thread, without dispatch, and completes a scope
 * coroutine from a block's result. The two start functions install the completion's thread context
 * only for the synchronous part of the call and restore it in a finally block. They then hand
 * either a thrown exception or an immediate result to the completion; a block that suspends
 * resumes the completion itself later. withUndispatchedContext instead passes its result through
 * the scope's completion state machine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    // The continuation returned by the probe is used both to start the block and to complete it,
    // so the probe and the block's completion stay the same object.
    val wrapperCompletion = probeCoroutineCreated(completion)
    val result = try {
        // run in the current thread, with the completion's thread context installed during the call
        val context = completion.context
        // The returned old value must be passed back to restoreThreadContext, which happens in the
        // finally even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(wrapperCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension goes to the completion rather than to
        // the caller, and the return keeps the completion from being resumed a second time.
        wrapperCompletion.resumeWithException(e)
        return
    }
    // COROUTINE_SUSPENDED means the block will resume the completion on its own, so only a value
    // returned at once is delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        wrapperCompletion.resume(result as T)
    }
}

/**
 * Same flow as startCoroutineUndispatched, except the receiver is passed to the block.
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    val wrapperCompletion = probeCoroutineCreated(completion)
    val result = try {
        // run in the current thread, with the completion's thread context installed during the call
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, wrapperCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        wrapperCompletion.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        wrapperCompletion.resume(result as T)
    }
}

// Runs the block in place and completes the scope with its result; returns COROUTINE_SUSPENDED
// while the block or the scope's children are still running.
fun <T, R> ScopeCoroutine<T>.withUndispatchedContext(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        // The scope itself is the continuation, and a thrown exception is wrapped in
        // CompletedExceptionally so it takes the same completion path as a value.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            // makeCompletingOnce returns COMPLETING_WAITING_CHILDREN while children are still
            // active; otherwise it returns the scope's final state.
            val state = makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                // A failed final state is rethrown to the caller instead of being returned as a
                // value.
                state is CompletedExceptionally -> throw state.cause
                else -> state.unboxState()
            }
        }
    }
}
