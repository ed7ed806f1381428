/*
 * Holds a failure cause with a handled flag that starts from the constructor argument and can be
 * set once, atomically, through the companion's field updater on the volatile `_handled` field.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.jvm.JvmField

@PublishedApi
internal open class CompletedExceptionally(
    @JvmField public val cause: Throwable,
    handled: Boolean = false
) {
    @JvmField
    @Volatile
    var _handled = if (handled) 1 else 0 // 0 - not handled, 1 - handled

    public val isHandled: Boolean get() = _handled != 0
    /**
     * Returns true only for the caller whose compare-and-set moves 0 to 1; later calls return
     * false.
     */
    public fun markHandled(): Boolean = HANDLED_UPDATER.compareAndSet(this, 0, 1)

    override fun toString(): String = "${classSimpleName(this)}[$cause]"

    companion object {
        @JvmField
        val HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            CompletedExceptionally::class.java, "_handled"
        )
    }
}
