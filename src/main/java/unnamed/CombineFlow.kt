/*
 * Base for a flow of untyped values; collecting needs flows and transform assigned first.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class CombineFlow : Flow<Any?> {

    lateinit var flows: Array<out Flow<Any?>>
    lateinit var transform: Function2<Any?, Any?, Any?>

    abstract override suspend fun collect(collector: FlowCollector<Any?>)
}
