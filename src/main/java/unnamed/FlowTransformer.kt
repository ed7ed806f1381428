/*
 * Base flow of untyped values; subclasses define how collection emits values.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class FlowTransformer : Flow<Any?>  {

    abstract override suspend fun collect(collector: FlowCollector<Any?>)
}
