/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters. Null or empty
 * input gives an empty string, and if MD5 is not available the input is returned unchanged.
 */
package com.taobao.taopai.business.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 util.
 */
public class Md5Utils {
    public static transient volatile IpChange $ipChange;

    public static String md5(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            try {
                byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes());
                String result = "";
                for (byte b : bytes) {
                    // Masking with 255 maps the signed byte to 0 to 255, and single-digit results
                    // get a leading zero so each byte takes two characters: byte -1 gives ff, byte
                    // 10 gives 0a.
                    String temp = Integer.toHexString(b & 255);
                    if (temp.length() == 1) {
                        temp = "0" + temp;
                    }
                    result = result + temp;
                }
                return result;
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
                return str;
            }
        }
    }
}
