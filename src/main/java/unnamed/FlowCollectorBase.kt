/*
 * Abstract Flow of nullable values; subclasses define what collect emits.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class FlowCollectorBase : Flow<Any?> {
    abstract override suspend fun collect(collector: FlowCollector<Any?>)
}
