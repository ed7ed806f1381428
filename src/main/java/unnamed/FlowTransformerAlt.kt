/*
 * Another untyped flow base; subclasses supply their own collect behaviour.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class FlowTransformerAlt : Flow<Any?>  {

    abstract override suspend fun collect(collector: FlowCollector<Any?>)
}
