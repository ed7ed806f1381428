/*
 * Like FlowSinkOne, emit ignores its value and returns null.
 */
package unnamed

class FlowSinkTwo : FlowEmitter<Any?> {
    override suspend fun emit(value: Any?): Any? {
        return null
    }
}
