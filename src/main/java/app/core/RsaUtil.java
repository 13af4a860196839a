/*
 * Turns a Base64 X.509 RSA public key into a PublicKey, and decrypts bytes with an RSA key using
 * PKCS#1 v1.5 padding. A key from decodePublicKey can be passed to decrypt. Each method first
 * defers to the static $ipChange field when it is set.
 */
package app.core;

import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
    public static transient volatile IpChange $ipChange;

    public static PublicKey decodePublicKey(String publicKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PublicKey) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/security/PublicKey;", new java.lang.Object[]{publicKey});
        }

        // Base64.DEFAULT accepts line breaks in the key text; malformed Base64 makes decode throw
        // IllegalArgumentException.
        byte[] bytes = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        // Bytes that are not a valid X.509 SubjectPublicKeyInfo make generatePublic throw
        // InvalidKeySpecException.
        return factory.generatePublic(keySpec);
    }

    public static byte[] decrypt(byte[] data, Key key) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("a.([BLjava/security/Key;)[B", new java.lang.Object[]{data, key});
        }

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // doFinal handles a single RSA block. Input longer than the key's modulus throws
        // IllegalBlockSizeException, and a wrong key or bad padding shows up as
        // BadPaddingException.
        return cipher.doFinal(data);
    }

}
