package unnamed

/**
 * hasNext may suspend but next never does, so any waiting belongs in hasNext.
 */
interface SuspendIterator<out E> {
    operator suspend fun hasNext(): Boolean
    operator fun next(): E
}
