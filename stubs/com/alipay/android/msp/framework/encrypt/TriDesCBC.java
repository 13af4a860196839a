// Stand-in for the cashier SDK's 3DES (com.alipay.android.msp.framework.encrypt.TriDesCBC): DESede in CBC mode with PKCS5 padding under the 24-character session key; the SDK's IV is in no file, so it is the key's first 8 bytes. Null when the cipher fails.
package com.alipay.android.msp.framework.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TriDesCBC {
    public static byte[] encrypt(String key, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(String key, byte[] data) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] run(int mode, String key, byte[] data) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "DESede"), new IvParameterSpec(Arrays.copyOf(keyBytes, 8)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
