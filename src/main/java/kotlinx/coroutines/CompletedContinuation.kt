/*
 * Holds a resumed continuation's result with its cancellation callbacks and, once cancelled, the
 * cause whose presence c() reports.
 */
package kotlinx.coroutines

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    fun c(): Boolean = cancelCause != null

    /**
     * Runs cancelHandler before onCancellation, skipping whichever is null, both through cont with
     * the same cause.
     */
    fun d(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }
}
