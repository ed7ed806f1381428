package a.b.frameworks

import unnamed.ObservableCall

/**
 * Runs the call and hands its result to the observer; once disposed, the call is cancelled and no
 * further event is delivered.
 */
class DisposableObservable<R>(
    private val observer: Observer<R>,
    private val call: ObservableCall<R>
) : Disposable, Runnable {
    @Volatile
    private var disposed = false

    override fun run() {
        if (disposed) return
        observer.onStart()
        val result = try {
            call.execute()
        } catch (e: Throwable) {
            if (!disposed) observer.onError(e)
            return
        }
        if (!disposed) {
            observer.onNext(result)
            observer.onComplete()
        }
    }

    override fun dispose() {
        disposed = true
        call.cancel()
    }

    override fun isDisposed(): Boolean = disposed
}
