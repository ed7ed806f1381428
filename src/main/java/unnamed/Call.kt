package unnamed

import java.io.IOException
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

interface Call:Cloneable {

    fun request(): Request

    val isExecuted: Boolean

    fun enqueue(callback: Callback)

    fun cancel()

    @Throws(IOException::class)
    fun execute(): Response

    /**
     * A fun interface, so a lambda taking a Request can create calls.
     */
    fun interface CallFactory {
        fun newCall(request: Request): Call
    }
}
