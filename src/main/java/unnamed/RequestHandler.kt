/*
 * Declares a handler that builds an OkHttp Response from a context. The context exposes the
 * current request, a process call that turns a request into a response, and an optional response
 * body. I/O failures surface as IOException.
 */
package unnamed

import java.io.IOException
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

interface RequestHandler {
    @Throws(IOException::class)
    fun handle(context: HandlerContext): Response

    interface HandlerContext {
        fun getRequest(): Request

        @Throws(IOException::class)
        fun process(request: Request): Response

        fun getResponse(): ResponseBody?
    }

    object SharedHolder

    companion object {
        /**
         * Always true, assigned in init right after SharedHolder is touched.
         */
        val begin: Boolean

        init {
            // Touching the holder makes it initialize together with this interface.
            val holder = SharedHolder
            val someBoolean = true
            begin = someBoolean
        }
    }
}
