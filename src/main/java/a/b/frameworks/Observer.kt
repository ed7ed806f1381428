package a.b.frameworks

/** Receives one call's events: start, then a value and completion, or an error. */
interface Observer<T> {
    fun onStart()

    fun onNext(value: T)

    fun onError(error: Throwable)

    fun onComplete()
}
