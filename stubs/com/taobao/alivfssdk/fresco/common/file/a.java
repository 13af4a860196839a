// Stand-in for the file-store SDK's file helper (com.taobao.alivfssdk.fresco.common.file, short name a): a(dir) deletes a file or folder with all it holds.
package com.taobao.alivfssdk.fresco.common.file;

import java.io.File;

public class a {
    public static boolean a(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
