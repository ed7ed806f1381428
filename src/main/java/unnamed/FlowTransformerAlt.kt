package unnamed

/**
 * Same shape as FlowTransformer; subclasses implement collect.
 */
abstract class FlowTransformerAlt : FlowSource  {

    abstract override suspend fun collect(collector: FlowEmitter)
}
