package unnamed

/**
 * Subclasses implement emit; values are untyped, so receivers must cast.
 */
abstract class FlowCollectorBase2 : FlowEmitter  {

    abstract override suspend fun emit(value: Any?)
}
