/*
 * Abstract Flow of nullable values; each subclass supplies its own collect.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class FlowTransformBase : Flow<Any?> {
    abstract override suspend fun collect(collector: FlowCollector<Any?>)
}
