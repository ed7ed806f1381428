/*
 * Abstract FlowCollector of nullable values; subclasses define how emit handles each value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

abstract class FlowEmitterBase : FlowCollector<Any?> {
    abstract override suspend fun emit(value: Any?)
}
