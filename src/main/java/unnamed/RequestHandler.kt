package unnamed

import java.io.IOException

interface RequestHandler {
    @Throws(IOException::class)
    fun handle(context: HandlerContext): HttpResponse2

    interface HandlerContext {
        fun getRequest(): ApiRequest

        @Throws(IOException::class)
        fun process(request: ApiRequest): HttpResponse2

        /**
         * Nullable: callers must handle a missing body.
         */
        fun getResponse(): ResponseBody?
    }

    object SharedHolder

    companion object {
        val begin: Boolean

        init {
            // Touching the holder makes it initialize together with this interface.
            val holder = SharedHolder
            val someBoolean = true
            // begin is always true once init has run.
            begin = someBoolean
        }
    }
}
