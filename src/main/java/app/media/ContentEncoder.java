package app.media;

import android.util.Base64;

/**
 * Encodes a remote log envelope's JSON text as Base64 of its UTF-8 bytes, as it travels.
 */
public class ContentEncoder {

    public static String encode(String content) throws Exception {
        return Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
    }
}
