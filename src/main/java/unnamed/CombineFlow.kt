package unnamed

abstract class CombineFlow : FlowSource {

    /**
     * Both must be set before collect, or access throws UninitializedPropertyAccessException.
     */
    lateinit var flows: Array<out FlowSource>
    lateinit var transform: Function2<Any?, Any?, Any?>

    abstract override suspend fun collect(collector: FlowEmitter)
}
