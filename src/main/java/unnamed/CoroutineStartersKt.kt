@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Runs the coroutine right away in the current thread, with the completion's thread context applied.
 */
fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>) {
    // All results go through the probed completion so coroutine debug probes see this start.
    val probedCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The context is switched only around the direct call and restored in finally, even when
        // the block throws.
        val oldState = ThreadContextSwitcher.switchTo(context, null)
        // A suspend lambda is a function taking its continuation. Calling it runs it here,
        // undispatched.
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(probedCompletion)
        } finally {
            ThreadContextSwitcher.restore(context, oldState)
        }
    } catch (e: Throwable) {
        // A synchronous throw goes to the completion instead of the caller. Returning prevents a
        // second resume.
        probedCompletion.resumeWith(Result.failure(e))
        return
    }
    // When suspended, the block resumes the completion itself later.
    if (result !== COROUTINE_SUSPENDED) {
        probedCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs the coroutine with a receiver right away in the current thread, with the completion's thread context applied.
 */
fun <R, T> (suspend R.() -> T).startUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    val probedCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldState = ThreadContextSwitcher.switchTo(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, probedCompletion)
        } finally {
            ThreadContextSwitcher.restore(context, oldState)
        }
    } catch (e: Throwable) {
        probedCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        probedCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs the coroutine with a receiver right away in the current thread, leaving the thread context untouched.
 */
fun <R, T> (suspend R.() -> T).startUndispatchedWithoutThreadContext(receiver: R, completion: Continuation<T>) {
    // Same as above without switching the thread context.
    val probedCompletion = probeCoroutineCreated(completion)
    val result = try {
        (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, probedCompletion)
    } catch (e: Throwable) {
        probedCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        probedCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs the block right away on this coroutine and returns its result,
 * or [COROUTINE_SUSPENDED] when it has not completed yet.
 */
fun <T, R> ContinuationCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    prepare()
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the throw lets it pass through tryComplete like a normal result.
        FailedState(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = tryComplete(result)
    // Not final yet, so the caller sees a suspension.
    if (state === CompletionStates.AWAITING) {
        return COROUTINE_SUSPENDED
    }
    if (state is FailedState) {
        val exception = state.cause
        val continuation = this.continuation
        // The stack trace is rebuilt only when recovery is enabled and the continuation is a stack
        // frame.
        throw if (DebugSettings.recoverStackTraces() && continuation is CoroutineStackFrame) {
            StackTraceRecovery.recover(exception, continuation)
        } else {
            exception
        }
    }
    return CompletionStates.unbox(state)
}
