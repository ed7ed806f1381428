/*
 * Buffers bytes bound for a Sink in an in-memory Buffer and passes on only complete segments after
 * each write, so many small writes reach the sink as fewer, larger chunks. Each write method
 * follows the same pattern: it checks closed, appends to buffer and calls emitCompleteSegments.
 * flush and close also push the partial tail that emitCompleteSegments leaves behind. After close,
 * writes and flush throw IllegalStateException, while a repeated close returns quietly.
 */
package unnamed

import java.nio.ByteBuffer
import okio.ByteString

class BufferedOutput(@JvmField val sink: Sink) : BufferedSink {
    @JvmField
    var closed = false
    @JvmField
    val buffer = Buffer()

    override fun writeDecimalLong(l: Long): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeDecimalLong(l)
        return emitCompleteSegments()
    }

    override fun getBuffer(): Buffer = buffer

    override fun writeIntLe(i: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeIntLe(i)
        return emitCompleteSegments()
    }

    override fun writeShortLe(i: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeShortLe(i)
        return emitCompleteSegments()
    }

    override fun writeByte(i: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeByte(i)
        return emitCompleteSegments()
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    /**
     * Only bytes sitting in full segments go downstream. A partial tail stays buffered until more
     * writes fill it, or until flush or close.
     */
    fun emitCompleteSegments(): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        val k = buffer.completeSegmentByteCount()
        if (k > 0L) {
            sink.write(buffer, k)
        }
        return this
    }

    /**
     * The tail is written first so that sink.flush sees every byte written so far.
     */
    override fun flush() {
        if (closed) throw IllegalStateException("closed")
        if (buffer.size() > 0L) {
            sink.write(buffer, buffer.size())
        }
        sink.flush()
    }

    override fun isOpen(): Boolean = !closed

    override fun writeUtf8(s: String): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeUtf8(s)
        return emitCompleteSegments()
    }

    /**
     * The sink is closed even when writing the tail fails. closed is set before any rethrow, so a
     * second close after an error does nothing.
     */
    override fun close() {
        if (closed) return
        var e: Throwable? = null
        try {
            if (buffer.size() > 0L) {
                sink.write(buffer, buffer.size())
            }
        } catch (ee: Throwable) {
            e = ee
        }

        try {
            sink.close()
        } catch (ee: Throwable) {
            // A failure from writing the tail takes priority over a failure from closing the sink.
            e = e ?: ee
        }
        closed = true
        if (e != null) throw e
    }

    /**
     * The parameter shadows the field, so the field is reached through this.buffer.
     */
    override fun write(buffer: Buffer, byteCount: Long) {
        if (closed) throw IllegalStateException("closed")
        this.buffer.write(buffer, byteCount)
        emitCompleteSegments()
    }

    /**
     * Reads up to 8192 bytes at a time until the source returns -1, emitting segments after each
     * read. Returns the total number of bytes read, which is 0 for an empty source.
     */
    override fun writeAll(source: Source): Long {
        var readCount: Long = 0
        var read: Long
        while ((source.read(buffer, 8192L).also { read = it }) != -1L) {
            readCount += read
            emitCompleteSegments()
        }
        return readCount
    }

    override fun toString(): String {
        return "buffer($sink)"
    }

    override fun writeHexadecimalLong(l: Long): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeHexadecimalLong(l)
        return emitCompleteSegments()
    }

    override fun write(source: ByteBuffer): Int {
        if (closed) throw IllegalStateException("closed")
        // Returns the number of bytes taken from the ByteBuffer, not this sink, so this write
        // cannot be chained.
        val result: Int = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun writeByteString(string: ByteString): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.write(string)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.write(source)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.write(source, offset, byteCount)
        return emitCompleteSegments()
    }

}
