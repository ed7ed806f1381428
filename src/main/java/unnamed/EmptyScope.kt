package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A scope whose context is empty: no job and no dispatcher.
 */
object EmptyScope : Scope {
        override val coroutineContext: CoroutineContext
            get() = EmptyCoroutineContext
    }
