/*
 * Holds the cache root and a download directory under it as static state that init sets once. init
 * must run first, because getDownloadFilePath returns null until it has. Every stored path ends
 * with a separator so names can be appended directly, and the getters create their directory with
 * mkdirs when it does not exist.
 */
package app.media;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

/**
 * 素材下载平台路径管理
 */
public class MaterialCachePaths {
    public static transient volatile IpChange $ipChange;
    /**
     * Set together with cacheDir by init, as the cache root plus material_download and a
     * separator.
     */
    private static String downloadDir;
    private static String cacheDir;

    public static void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
        } else if (cacheDir != null) {
            // Already initialized.
        } else {
            String dir = null;
            // The internal cache dir is chosen only when external storage is not mounted and is
            // removable. Otherwise the external cache dir is used if it exists, falling back to
            // the internal one.
            if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                dir = context.getCacheDir().getAbsolutePath();
            } else {
                File externalCacheDir = context.getExternalCacheDir();
                if (FileUtils2.fileExists(externalCacheDir)) {
                    dir = externalCacheDir.getAbsolutePath();
                } else {
                    dir = context.getCacheDir().getAbsolutePath();
                }
            }
            // When dir is empty, neither field is set, so cacheDir stays null and a later init
            // call tries again.
            if (!TextUtils.isEmpty(dir)) {
                if (!dir.endsWith(File.separator)) {
                    dir = dir + File.separator;
                }
                cacheDir = dir;
                String downloadPath = cacheDir + "material_download" + File.separator;
                downloadDir = downloadPath;
                createDir(downloadPath);
            }
        }
    }

    private static boolean createDir(String dirPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{dirPath})).booleanValue();
        }
        if (FileUtils2.fileExists(dirPath)) {
            // Returns false both when the path already exists and when mkdirs fails; the callers
            // here ignore the result.
            return false;
        }
        return new File(dirPath).mkdirs();
    }

    public static String getDownloadFilePath(String fileName, int version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Ljava/lang/String;", new Object[]{fileName, new Integer(version)});
        } else if (downloadDir == null) {
            return null;
        } else {
            // Example: fileName "a" with version 3 gives the download dir followed by a_3, and
            // that path is then created as a directory.
            String filePath = downloadDir + fileName + "_" + version;
            createDir(filePath);
            return filePath;
        }
    }

    public static String getResponseDir() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        String resDir = cacheDir + "material_response" + File.separator;
        createDir(resDir);
        return resDir;
    }
}
