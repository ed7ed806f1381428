/*
 * Holds one shared REMOVE_PREPARED marker, exposed as a static field.
 */
package unnamed

import kotlin.jvm.JvmField

object LockFreeSymbols {
        @JvmField
        val REMOVE_PREPARED: Any = Symbol("REMOVE_PREPARED")
    }
