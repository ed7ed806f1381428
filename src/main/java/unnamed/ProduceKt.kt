/*
 * Builds the channel, the merged context and the coroutine before the caller can receive anything,
 * with capacity defaulting to zero.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.experimental.ExperimentalTypeInference

// Starts a coroutine that sends into a new channel and returns it for receiving
@OptIn(ExperimentalTypeInference::class)
fun <E> produce(
    scope: Scope,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    @BuilderInference block: suspend SendScope<E>.() -> Unit
): InboundChannel<E> {
    val channel = ChannelFactory.create(capacity)
    val newContext = ContextFactory.newContext(scope, context)
    val coroutine = ProducingCoroutine<E>(newContext, channel)
    // DEFAULT start schedules the block at once, and the coroutine also serves as the block's
    // receiver, so sends go through it.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    return coroutine
}
