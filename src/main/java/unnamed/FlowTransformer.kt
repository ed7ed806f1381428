package unnamed

/**
 * Subclasses implement collect, pushing values into the given emitter.
 */
abstract class FlowTransformer : FlowSource  {

    abstract override suspend fun collect(collector: FlowEmitter)
}
