/*
 * Computes a byte array lazily and holds it behind a weak reference, calling computeBytes again
 * whenever the collector has cleared it.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class CachedBytes extends ByteArrayBase {
    public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<byte[]>(null);

    public WeakReference<byte[]> cache = EMPTY_REF;

    public CachedBytes(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final byte[] getBytes() {
        // The lock makes concurrent callers wait for one computation and then share its array.
        synchronized (this) {
            byte[] bytes = cache.get();
            if (bytes == null) {
                bytes = computeBytes();
                this.cache = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }

    public abstract byte[] computeBytes();
}
