package unnamed

/**
 * A job whose handleException always reports the exception as unhandled.
 */
class IgnoringJobImpl(job: CoroutineJob?) : DefaultJob(job) {
    override fun handleException(exception: Throwable): Boolean {
        // The exception is never handled here
        return false
    }
}
