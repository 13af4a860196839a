/*
 * File helpers for deleting a file or a whole directory tree and for reading a file into a string
 * in a named charset. Neither method throws on I/O failure: reading reports it only through a null
 * result, and deletion ignores the result of each delete call.
 */
package com.taobao.android.pissarro.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils2 {
    /* Hot-patch hook; when set, calls are dispatched to it instead. */
    public static transient volatile IpChange $ipChange;

    public static void deleteRecursively(File file) {
        IpChange ipChange = $ipChange;
        int i = 0;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{file});
        } else if (file.isDirectory()) {
            // listFiles can return null, for example when the directory cannot be read; the loop
            // condition then skips the children instead of throwing.
            File[] listFiles = file.listFiles();
            while (listFiles != null && i < listFiles.length) {
                deleteRecursively(listFiles[i]);
                i++;
            }
            // Children go first because delete() only removes an empty directory; if any child
            // stayed behind, this call leaves the directory in place.
            file.delete();
        } else {
            file.delete();
        }
    }

    public static String readFileText(File file, String charsetName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/lang/String;)Ljava/lang/String;", new Object[]{file, charsetName});
        }
        FileInputStream fileInputStream = null;
        String text = null;
        try {
            fileInputStream = new FileInputStream(file);
            // available() only sets the builder's starting capacity; the builder still grows if
            // more text is read.
            StringBuilder sb = new StringBuilder(fileInputStream.available());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, charsetName));
            char[] buffer = new char[2048];
            while (true) {
                int read = bufferedReader.read(buffer);
                // read returns -1 at end of stream; with a non-empty buffer it does not return 0,
                // so this test just ends the loop.
                if (read <= 0) {
                    break;
                }
                sb.append(buffer, 0, read);
            }
            bufferedReader.close();
            text = sb.toString();
        } catch (Exception e) {
            // Any failure, such as a missing file or an unknown charset name, leaves text null,
            // and that null is what the caller receives.
            e.printStackTrace();
        } finally {
            // The raw stream is closed here as well so it is released even when reading threw
            // before the reader was closed; closing it again after success has no effect.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }
}
