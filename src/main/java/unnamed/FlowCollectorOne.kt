/*
 * collect ignores the given collector, emits nothing and returns null.
 */
package unnamed

class FlowCollectorOne : FlowSource<Any?> {
    override suspend fun collect(collector: FlowEmitter<Any?>): Any? {
        return null
    }
}
