package unnamed

abstract class FlowCollectorBase : FlowCollector {
    /**
     * Subclasses supply the collection; this class only redeclares the abstract member.
     */
    abstract override suspend fun collectFlow(flowEmitterBase: FlowEmitter)
}
