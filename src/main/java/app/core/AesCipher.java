/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding and returns the result as UTF-8
 * text. decryptBase64Aes turns the text and key into bytes, decryptAes passes them on with the
 * decrypt mode, and runAesCipher builds the key, IV and cipher and runs one doFinal. Each method
 * first reads $ipChange; when it is set, the method hands its arguments to ipc$dispatch and
 * returns that result instead of running its own body.
 */
package app.core;

import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public transient static volatile IpChange $ipChange;//the hot update flag
    public static String decryptBase64Aes(String ciphertextBase64, String secretKey)
            throws InvalidKeyException, NoSuchAlgorithmException,
            UnsupportedEncodingException, NoSuchPaddingException,
            BadPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException {
        IpChange change = $ipChange;
        if (change!=null)
            return (String) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{ciphertextBase64,secretKey});
        // Malformed Base64 makes decode throw IllegalArgumentException, which is not among the
        // declared exceptions.
        byte[] ciphertext = Base64.decode(ciphertextBase64,Base64.DEFAULT);
        // The key is the UTF-8 bytes of the string, so it must come to 16, 24 or 32 bytes or
        // Cipher.init throws InvalidKeyException; a 16-character ASCII key gives a 16-byte AES-128
        // key.
        byte[] keyBytes = secretKey.getBytes("UTF-8");
        byte[] cleartext = AesCipher.decryptAes(ciphertext, keyBytes);
        return new String(cleartext, "UTF-8");
    }
    public static byte[] decryptAes(byte[] ciphertext, byte[] keyBytes)
            throws NoSuchAlgorithmException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, NoSuchPaddingException,
            UnsupportedEncodingException {
        IpChange change = $ipChange;
        if (change!=null)
            return (byte[]) change.ipc$dispatch("a.([B[B)[B", new Object[]{ciphertext,keyBytes});
        return runAesCipher(ciphertext, keyBytes, Cipher.DECRYPT_MODE);
    }
    private static byte[] runAesCipher(byte[] inData, byte[] keyBytes, int mode)
            throws NoSuchAlgorithmException, InvalidKeyException,
            UnsupportedEncodingException, NoSuchPaddingException,
            BadPaddingException, IllegalBlockSizeException,
            InvalidAlgorithmParameterException {
        IpChange change = $ipChange;
        if (change!=null)
            return (byte[]) change.ipc$dispatch("a.([B[BI)[B", new Object[]{inData,keyBytes,mode});
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        // CBC needs a 16-byte IV; this 16-character ASCII literal encodes to exactly 16 UTF-8
        // bytes, and the same IV is used on every call.
        IvParameterSpec ivSpec = new IvParameterSpec("A-16-Byte-String".getBytes("UTF-8"));
        Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aesCipher.init(mode, secretKeySpec, ivSpec);
        // Ciphertext whose length is not a multiple of 16 raises IllegalBlockSizeException, and a
        // wrong key or damaged data usually surfaces as BadPaddingException.
        return aesCipher.doFinal(inData);
    }
}
