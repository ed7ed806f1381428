package unnamed;

import androidx.annotation.NonNull;

/**
 * Implementations keep one ExtraListener per key and a set of excluded keys, and accept decides
 * per message whether it is handled.
 */
public interface Listener<M extends PayloadMessage> {

    /**
     * Registers a listener for the given key.
     *
     * @param extra    the key to observe.
     * @param listener the listener for that key.
     */
    void register(String extra, ExtraListener<M> listener);

    /**
     * Sets the keys to exclude.
     *
     * @param excludedKeys the excluded keys.
     */
    void setExcludedKeys(String... excludedKeys);

    /**
     * Checks whether this listener accepts the given message.
     *
     * @param message the message.
     * @return true if the message is accepted, otherwise false.
     */
    boolean accept(@NonNull M message);
}
