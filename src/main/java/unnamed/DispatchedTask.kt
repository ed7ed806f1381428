/*
 * Runs a dispatched resumption of a coroutine continuation. `run()` takes the state from the
 * subclass and then resumes the delegate's continuation inside its thread context. The
 * continuation gets the stored exception, the job's cancellation exception, or the successful
 * value. Subclasses supply `takeState` and `getDelegate`, and `run` casts the delegate to
 * `DispatchedContinuation`. Any throwable escaping this work, or thrown by the task context's
 * `afterTask`, goes through `handleFatalException` to the coroutine exception handler.
 */
package unnamed

import kotlinx.coroutines.CoroutinesInternalError
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmField

internal abstract class DispatchedTask<in T>(
    @JvmField var resumeMode: Int
) : TaskBase() {

    /**
     * Called when the job was cancelled before the taken state could be delivered.
     */
    open fun cancelCompletedResult(takenState: Any?, cause: Throwable) {}

    /**
     * Takes the state that the delegate is resumed with.
     */
    public abstract fun takeState(): Any?

    /**
     * Returns `null` if there was no exception and cause otherwise.
     */
    public fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    @Suppress("UNCHECKED_CAST")
    public open fun <T> getSuccessfulResult(state: Any?): T = state as T

    /**
     * Returns the [Continuation] to which this dispatched task is to be resumed.
     */
    public abstract fun getDelegate(): Continuation<T>

    public final override fun run() {
        val taskContext: TaskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val state = takeState() // NOTE: Must take state in any case, even if cancelled
            val oldValue = updateThreadContext(context, delegate.countOrElement)
            try {
                val exception = getExceptionalResult(state)
                // The job is looked up only in cancellable resume modes, so in other modes a
                // cancelled job never replaces the state.
                val job = if (resumeMode.isCancellableMode) context[Job] else null
                // A successful state on an inactive job is swapped for the job's cancellation
                // exception, after `cancelCompletedResult` lets the subclass deal with the taken
                // value. An exceptional state is delivered unchanged even when the job is
                // cancelled.
                if (exception == null && job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelCompletedResult(state, cause)
                    continuation.resumeWithException(
                        if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) recoverStackTrace(cause, continuation) else cause
                    )
                } else {
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else {
                        val result = getSuccessfulResult<T>(state)
                        continuation.resume(result)
                    }
                }
            } finally {
                // Restores the thread context even when resuming throws, before the outer catch
                // records the error.
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // `afterTask` runs in every case, and its failure is captured rather than thrown so it
            // can be combined with any failure from resuming.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    public fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        // When both fail, the `afterTask` failure is attached as suppressed to the resume failure,
        // so a single error carries both.
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        // This is non-null because the early return has already excluded the case where both are
        // null.
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        handleCoroutineException(getDelegate().context, reason)
    }
}
