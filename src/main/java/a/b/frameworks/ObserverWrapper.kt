package a.b.frameworks

/** An Observer made of handlers; a null handler ignores its event. */
class ObserverWrapper<T>(
    private val start: (() -> Unit)?,
    private val next: (T) -> Unit,
    private val error: ((Throwable) -> Unit)?,
    private val complete: (() -> Unit)?
) : Observer<T> {
    override fun onStart() {
        start?.invoke()
    }

    override fun onNext(value: T) {
        next(value)
    }

    override fun onError(error: Throwable) {
        this.error?.invoke(error)
    }

    override fun onComplete() {
        complete?.invoke()
    }
}
