package unnamed

import java.io.IOException

interface Call:Cloneable {

    fun request(): ApiRequest

    val isExecuted: Boolean

    fun enqueue(callback: HttpCallback)

    fun cancel()

    @Throws(IOException::class)
    fun execute(): HttpResponse2

    /**
     * A fun interface, so a lambda taking an ApiRequest can create calls.
     */
    fun interface CallFactory {
        fun newCall(request: ApiRequest): Call
    }
}
