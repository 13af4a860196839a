package app.media;

import android.util.Base64;

/**
 * Encodes bytes as a Base64 string with Android's DEFAULT flags.
 */
public class Base64Utils {

    public static String encode(byte[] bytes) {
        return new String(Base64.encode(bytes, Base64.DEFAULT));
    }
}
