/*
 * Provides two file helpers: a depth-first recursive delete and a whole-file text reader that
 * decodes with a given charset. Neither throws: the delete ignores each File.delete result, and
 * readText prints the stack trace and returns null.
 */
package com.taobao.taopai.business.image.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class FileUtils2 {
    public static void deleteRecursively(File file) {
        // Children go first because File.delete cannot remove a non-empty directory, and the null
        // guard covers listFiles returning null when the listing fails.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
                deleteRecursively(files[i]);
        }
        file.delete();
    }

    public static String readText(File file, Charset charset) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);

            // available() only sizes the builder's initial capacity; the loop below keeps reading
            // until read returns -1.
            StringBuilder sb = new StringBuilder(in.available());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
            char[] buffer = new char[2048];
            int    count;
            while ((count = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, count);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On the exception path the reader is never closed, so this close of the underlying
            // stream is what releases the file.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
