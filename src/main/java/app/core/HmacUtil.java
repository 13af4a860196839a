package app.core;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 of data under a key, as lower-case hex (HmacSigner's signature).
 */
public class HmacUtil {

    /**
     * Returns null when the platform cannot compute it.
     */
    public static String hmacSha1(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return DigestUtils.toHexString(mac.doFinal(data), true);
        } catch (Exception e) {
            return null;
        }
    }
}
