/*
 * Builds a token by hashing two caller strings plus the current time with SHA-256, then passes
 * that time and the digest to an optional callback. generate is static, so the abstract class is
 * used without instances.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class TokenGenerator {

    public interface Callback2 {
        void onGenerated(long timestamp, byte[] tokenBytes);
    }


    /**
     * Hashes the two values together with the current time and hands the digest to the callback.
     */
    public static void generate(String dpi, String certifHexa, Callback2 callback) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The timestamp also goes to the callback, because the digest can only be rebuilt with the
        // exact millisecond that was hashed.
        long timestamp = System.currentTimeMillis();
        String tokenContentNotreProtocole = dpi + certifHexa + timestamp;
        try {
            byte[] tokenBytes = digest.digest(tokenContentNotreProtocole.getBytes("UTF-8"));
            if (callback != null) {
                callback.onGenerated(timestamp, tokenBytes);
            }

        } catch (UnsupportedEncodingException e) {
            Log2.warn("Generator", "getHmac(): UnsupportedEncodingException: Exception when writing the log file.");
        }
    }

}
