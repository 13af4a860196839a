/*
 * Reads a whole file into a String, returning an empty string when the path is empty, the file
 * does not exist, or reading fails.
 */
package com.taobao.android.cmykit.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件读取工具
 */
public class FileUtils2 {

    public static String readFile(String filePath) {
        String fileStr = "";
        File mFile = new File(filePath);
        if (TextUtils.isEmpty(filePath) || !mFile.exists()) {
            return fileStr;
        }
        // Bytes are copied in chunks of up to 1024 until read returns -1 at end of file.
        byte[] buff = new byte[1024];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            // decode once at the end so multi-byte characters split across reads stay intact
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len;
            while ((len = fis.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            // ByteArrayOutputStream.toString decodes with the platform default charset. fileStr is
            // set only after the full read, so an IOException midway still yields an empty string.
            fileStr = bos.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileStr;
    }
}
