/*
 * Hashes bytes with a MessageDigest algorithm chosen by name and writes the result as lowercase
 * hex. md5Hex encodes the string as UTF-8 and goes through hashHex, returning null for null input.
 */
package app.media;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public class DigestUtils {

    public static String md5Hex(String name) {
        if (null == name) 
            return null;
        
        try {
            return hashHex(name.getBytes("utf-8"), "MD5");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        
        return null;
    }
    
    public static String hashHex(byte[] data, String algorithm) {
        return toHex(digest2(data, algorithm));
    }
    
    private static byte[] digest2(byte[] data, String algorithm) {
        try {
          return MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException ex) {
          // An unknown algorithm name surfaces as an unchecked IllegalStateException instead of a
          // checked exception.
          throw new IllegalStateException("Security exception", ex);
        }
    }
    
    private static String toHex(byte[] buff) {
        if (buff == null || buff.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(128);
        if (buff != null) {
            for (byte aBuff : buff) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 becomes "ff" rather
                // than "ffffffff".
                String hex = Integer.toHexString(aBuff & 0xff);
                // pad to two hex digits per byte
                if (hex.length() < 2) {
                    // A byte of 10 gives "a", which is padded to "0a". This keeps two characters
                    // per byte, so an MD5 digest of 16 bytes gives 32 characters.
                    sb.append(0);
                }
                sb.append(hex);
          }
            return sb.toString();
        }
        return null;
      }
}
