package unnamed

abstract class FlowSinkBase : FlowCollector {
    /**
     * Same contract as FlowCollectorBase; only the declared type differs.
     */
    abstract override suspend fun collectFlow(flowEmitterBase: FlowEmitter)
}
