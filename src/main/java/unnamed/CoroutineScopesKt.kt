package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Every call returns a new scope on the fallback dispatcher.
 */
fun createScope(): Scope {
    val coroutineContext = SupervisorJobs.create() + DispatcherHolder.fallbackDispatcher
    return ContextScope(coroutineContext)
}

// Runs the block on a scope bound to the caller's context, started in place
suspend fun <R> withScope(block: suspend Scope.() -> R): R {
    // Returns the result directly if the block finishes without suspending.
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopedCoroutine(uCont.context, uCont)
        UndispatchedStart.startOrReturn(coroutine, coroutine, block)
    }
}
