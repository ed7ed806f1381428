/*
 * Event loop placeholder whose index is always zero and whose cancel does nothing.
 */
package unnamed

object NoneSentinel : EventLoop {
        @JvmField
        val NO_INDEX = 0

        override val index: Int
            get() = NO_INDEX

        override fun onCancel() = Unit
    }
