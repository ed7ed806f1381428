package unnamed

/** One call that gives a result of type R. */
interface ObservableCall<R> {
    @Throws(Exception::class)
    fun execute(): R

    fun cancel()
}
