/*
 * Hashes bytes with SHA-1 and encodes the digest as URL-safe Base64 without padding or line
 * breaks. The 20-byte digest always becomes 27 characters.
 */
package app.core;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {


    public static final byte HEX_DIGITS[] = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String sha1Base64(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(data, 0, data.length);
            return Base64.encodeToString(messageDigest.digest(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-1, so this rethrow only turns the checked
            // exception into an unchecked one for callers.
            throw new RuntimeException(e);
        }
    }
}
