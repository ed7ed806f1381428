package unnamed;

import android.util.Base64;

/**
 * Contains a set of convenience methods for returning Base64 encoded values
 * of byte arrays.
 * This class uses the Android implementation rather than Apache Commons codec.
 *
 */
public final class Base64Utils {

    /**
     * Encodes a byte array as a standard base 64 string with the default flags.
     *
     * @param binaryData the byte array to be encoded.
     * @return the Base 64 encoded byte array as a string, or null for null input.
     */
    public static String encodeBase64(final byte[] binaryData) {

        if (binaryData == null) {
            return null;
        } else {
            // DEFAULT uses '+' and '/', adds '=' padding and breaks lines every 76 characters.
            return Base64.encodeToString(binaryData, Base64.DEFAULT);
        }

    }

    /**
     * Encodes a byte array as a URL safe base 64 string without line breaks.
     *
     * @param binaryData the byte array to be encoded.
     * @return the Base 64 encoded byte array as a string, or null for null input.
     */
    public static String encodeBase64Wrapped(final byte[] binaryData) {

        if (binaryData == null) {
            return null;
        } else {
            // URL_SAFE swaps '+' and '/' for '-' and '_'. NO_WRAP leaves out all line terminators.
            // Padding is still added.
            return Base64.encodeToString(binaryData, Base64.NO_WRAP | Base64.URL_SAFE);
        }

    }

}
