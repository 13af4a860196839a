/*
 * Produces hexadecimal digests of strings and hex encodings of byte arrays. md5 hashes the
 * string's bytes in the platform default charset, then hex-encodes the digest through toHexString,
 * toHexChars and encodeHex. Results are memoized per input string in a static map. Each method
 * defers to ipc$dispatch when $ipChange is set.
 */
package app.core;

import android.support.v4.util.ArrayMap;

import com.android.alibaba.ip.runtime.IpChange;

import java.security.MessageDigest;

public class DigestUtils {
    public static transient volatile IpChange $ipChange;

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
              '9', 'a', 'b', 'c', 'd', 'e','f' };
    private static final char[] EMPTY_CHARS = {};  
    /**
     * Keyed by the input string. An entry is added after each successful digest and is never
     * removed.
     */
    private static ArrayMap<String,String> md5Cache = new ArrayMap<>(16);
    public static String md5( String string ) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{string});
        }
        String shaString = null;  
        // Null input returns null and is never cached.
        if( string == null ) {
            return shaString;
        }
        shaString = md5Cache.get(string);
        if(shaString != null) {
            return shaString;
        }
        // Any failure leaves shaString null and caches nothing, so the next call with the same
        // string tries again.
        try {  
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(string.getBytes());
            shaString = toHexString(digest.digest());
            md5Cache.put(string,shaString);
        } catch (Exception e) {  
        }  
        return shaString;  
    }

    public static String toHexString( byte[] bytes ){
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (String) ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{bytes});
        }
        return toHexString(bytes,true);
    }

    /**
     * Null or zero-length input returns "" before any encoding happens.
     */
    public static String toHexString( byte[] bytes, boolean toLowerCase ) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (String) ipChange.ipc$dispatch("a.([BZ)Ljava/lang/String;", new Object[]{bytes, new Boolean(toLowerCase)});
        }
        if( bytes == null || bytes.length <= 0 ){  
            return "";  
        }
        char[] hexChars = toHexChars( bytes, toLowerCase );
        return new String(hexChars);
    }


    public static char[] toHexChars( byte[] bytes, boolean toLowerCase ) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (char[]) ipChange.ipc$dispatch("", new Object[]{bytes, new Boolean(toLowerCase)});
        }
        // When toLowerCase is true, the lower-case table '0'..'f' supplies the digits.
        return encodeHex(bytes,toLowerCase?HEX_DIGITS:EMPTY_CHARS);
    }

    public static char[] encodeHex(byte[] data, char[] digits) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (char[]) ipChange.ipc$dispatch("", new Object[]{data, digits});
        }
        int l = data.length;
        // Each byte becomes two characters, so the output length is twice data.length; shifting
        // left by one doubles it.
        char[] out = new char[l<<1];
        // two characters form the hex value.
        for( int i=0, j=0; i<l; i++ ) {
            // Example: for byte 0xA7, (0xF0 & 0xFFFFFFA7) >>> 4 = 10 gives 'a', and 0x0F & 0xA7 =
            // 7 gives '7'. Masking before the shift keeps the sign bits of negative bytes out of
            // the index.
            out[j++] = digits[(0xF0 & data[i]) >>> 4 ];
                    out[j++] = digits[0x0F & data[i]];   }
                return out;   } 
}
