/*
 * Pairs a proposed value with a resulting value; toString shows only the value.
 */
package unnamed

internal class IdempotentResult(@JvmField val proposed: Any?, @JvmField val value: Any?) {

    override fun toString(): String {
        return "CompletedIdempotentResult[$value]"
    }
}
