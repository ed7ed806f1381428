/*
 * Holds the four callbacks set inside a subscribe block. Each setter replaces its field, so the
 * last call wins, and any callback left unset stays a no-op lambda.
 */
package a.b.frameworks

class ObserverDsl<T>() {
    internal var _next: (T) -> Unit = {}
    internal var _error: (Throwable) -> Unit = {}
    internal var _complete: () -> Unit = {}
    internal var _start: () -> Unit = {}

    fun complete(complete: () -> Unit) {
        _complete = complete
    }

    fun error(error: (Throwable) -> Unit) {
        _error = error
    }

    fun next(next: (T) -> Unit) {
        _next = next
    }

    fun start(start: () -> Unit) {
        _start = start
    }
}
