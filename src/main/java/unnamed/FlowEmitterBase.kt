package unnamed

abstract class FlowEmitterBase : FlowEmitter {
    /**
     * value may be null; each subclass decides how to handle it.
     */
    abstract override suspend fun emit(value: Any?)
}
