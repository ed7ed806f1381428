/*
 * Wraps an ObservableCall. Each subscribe builds a DisposableObservable, starts it at once with
 * run, and returns it.
 */
package a.b.frameworks

import unnamed.ObservableCall

class Observable<R>(@JvmField val call: ObservableCall<R>) {
    fun subscribe(observer: Observer<R>): Disposable =
            DisposableObservable(observer, call).apply { run() }
}
