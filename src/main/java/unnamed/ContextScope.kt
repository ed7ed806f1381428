package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * A scope that only holds the given coroutine context.
 */
class ContextScope(override val coroutineContext: CoroutineContext) : CoroutineScope {
    /**
     * Names itself CoroutineScope and shows the held context in logs.
     */
    override fun toString(): String =
      "CoroutineScope(coroutineContext=$coroutineContext)"
}
