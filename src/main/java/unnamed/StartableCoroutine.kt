/*
 * A coroutine whose body is created unstarted at construction and begins running only when onStart
 * is called.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal class StartableCoroutine<T>(

    context: CoroutineContext,
    body: suspend CoroutineScope.() -> T
) : AbstractCoroutine<T>(context, false) {

    /**
     * The coroutine itself acts as both the receiver scope and the completion of the body.
     */
    private val continuation: Continuation<Unit> = body.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
