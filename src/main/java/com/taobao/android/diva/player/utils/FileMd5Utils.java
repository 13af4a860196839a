/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string. computeMd5 streams the file
 * through a MessageDigest and hands the finished digest to toHexString for formatting. A null or
 * missing file, or any error during reading, yields an empty string instead of an exception. When
 * $ipChange is set, both methods forward to it instead.
 */
package com.taobao.android.diva.player.utils;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 文件MD5 Utils.
 */
public class FileMd5Utils {
    public static transient volatile IpChange $ipChange;

    public final static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 计算文件md5值
     */
    public static String computeMd5(File sourceFile) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.(Ljava/io/File;)Ljava/lang/String;", new Object[]{sourceFile});
        }
        FileInputStream fis = null;
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (sourceFile != null) {
                if (!sourceFile.exists()) {
                    return md5;
                }

                fis = new FileInputStream(sourceFile);
                // Reads in 10 MiB chunks, so each call allocates one large buffer. The loop ends
                // when read returns -1 at end of file.
                byte[] buffer = new byte[10 * 1024 * 1024];
                int length = -1;
                while ((length = fis.read(buffer)) > 0) {
                    digest.update(buffer, 0, length);
                }
                md5 = toHexString(digest);
            }
        } catch (Throwable e) {
            // Because Throwable is caught, even an OutOfMemoryError from the buffer ends as the
            // empty-string result.
            e.toString();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.toString();
                }
            }
        }
        return md5;
    }

    @NonNull
    private static String toHexString(MessageDigest digest) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.(Ljava/security/MessageDigest;)Ljava/lang/String;",
                    new Object[]{digest});
        }
        // Signum 1 makes the digest read as a positive number. toString(16) drops leading zero
        // nibbles, so a digest whose first byte is 0x0a yields 31 characters, and the loop below
        // prepends one "0" to reach 32.
        String orgStr = new BigInteger(1, digest.digest()).toString(16);
        int need = 32 - orgStr.length();
        for (int i = 0; i < need; i++) {
            orgStr = "0" + orgStr;
        }
        return orgStr;
    }


}
