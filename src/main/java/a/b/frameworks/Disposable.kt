package a.b.frameworks

/** A running subscription that can be stopped. */
interface Disposable {
    fun dispose()

    fun isDisposed(): Boolean
}
