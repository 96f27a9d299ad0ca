/*
 * Wraps block as an unintercepted, unstarted continuation whose receiver and completion are this
 * object, so the body runs only when o0() resumes it with Unit.
 */
package kotlinx.coroutines

import coroutine.start.resumeWithUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

private class z1_2<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : p0_2<T>(parentContext, false) {
    private val e = block.createCoroutineUnintercepted(this, this)

    override fun o0() {
        e.resumeWithUnit(this)
    }
}
