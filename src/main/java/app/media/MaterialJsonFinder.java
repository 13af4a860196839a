/*
 * Looks in a resource directory for its descriptor file and returns that file's absolute path. It
 * returns an empty string when the directory is missing, cannot be listed, or holds neither file
 * name.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class MaterialJsonFinder {
    public static transient volatile IpChange $ipChange;

    public static String findMaterialJson(String resourcePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{resourcePath});
        }
        String materialJsonPath = "";
        File file = new File(resourcePath);
        if (!file.exists()) {
            return materialJsonPath;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return materialJsonPath;
        }
        int length = listFiles.length;
        int i = 0;
        // Scans entries in listFiles order and stops at the first one named material.json or
        // config.json, so if both exist, whichever is listed first wins. Subdirectories are not
        // searched.
        while (true) {
            if (i >= length) {
                break;
            }
            File file1 = listFiles[i];
            if (TextUtils.equals("material.json", file1.getName())) {
                materialJsonPath = file1.getAbsolutePath();
                break;
            } else if (TextUtils.equals("config.json", file1.getName())) {
                materialJsonPath = file1.getAbsolutePath();
                break;
            } else {
                i++;
            }
        }
        return materialJsonPath;
    }
}
