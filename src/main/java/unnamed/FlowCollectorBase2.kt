/*
 * Base collector for untyped values; subclasses decide what each emit does.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

abstract class FlowCollectorBase2 : FlowCollector<Any?>  {

    abstract override suspend fun emit(value: Any?)
}
