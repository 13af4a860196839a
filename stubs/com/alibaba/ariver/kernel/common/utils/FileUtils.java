// Stand-in for the mini-app kernel's file helper (com.alibaba.ariver.kernel.common.utils.FileUtils): joins a folder or host and a path with one slash between them; deletes a file or a folder with all it holds.
package com.alibaba.ariver.kernel.common.utils;

public class FileUtils {
    public static String combinePath(String parent, String child) {
        if (parent == null || parent.isEmpty()) {
            return child;
        }
        if (child == null || child.isEmpty()) {
            return parent;
        }
        boolean parentSlash = parent.endsWith("/");
        boolean childSlash = child.startsWith("/");
        if (parentSlash && childSlash) {
            return parent + child.substring(1);
        }
        if (parentSlash || childSlash) {
            return parent + child;
        }
        return parent + "/" + child;
    }

    public static boolean delete(java.io.File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        app.core.TaopaiFileUtils.deleteRecursively(file);
        return !file.exists();
    }
}
