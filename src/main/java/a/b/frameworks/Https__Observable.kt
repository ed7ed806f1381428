/*
 * Top-level helpers, grouped into the Java class Https, that subscribe to an Observable with
 * lambda callbacks. One collects them through an ObserverDsl block and the other takes them as
 * parameters; both wrap them in ObserverWrapper.
 */
@file:JvmName("Https")
@file:JvmMultifileClass

package a.b.frameworks

fun <T> subscribe(observable: Observable<T>, function: ObserverDsl<T>.() -> Unit):
        Disposable {
    val observer = ObserverDsl<T>()
    observer.function()
    return observable.subscribe(with(observer) {
        ObserverWrapper(_start, _next, _error, _complete)
    })
}

fun <T> subscribe(observable: Observable<T>,
                  next: (T) -> Unit,
                  error: ((Throwable) -> Unit)? = {},
                  complete: (() -> Unit)? = {},
                  start: (() -> Unit)? = {}):
        Disposable {
    return observable.subscribe(ObserverWrapper(start, next, error, complete))
}
