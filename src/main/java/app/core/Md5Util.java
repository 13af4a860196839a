/*
 * Computes the MD5 digest of a byte array and returns it as a 32-character lowercase hex string,
 * or null if the digest fails.
 */
package app.core;

import java.security.MessageDigest;

public final class Md5Util {

  public final static String md5Hex(byte[] data) {

    final char hexDigits[] =
        {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f'};
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.update(data);

      byte[] md = messageDigest.digest();

      int j = md.length;
      char str[] = new char[j * 2];
      int k = 0;
      // Each digest byte becomes two hex characters, high nibble first.
      for (int i = 0; i < j; i++) {
        byte byte0 = md[i];
        // >>>无符号向右移位
        str[k++] = hexDigits[byte0 >>> 4 & 0xf];
        str[k++] = hexDigits[byte0 & 0xf];
      }
      return new String(str);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
