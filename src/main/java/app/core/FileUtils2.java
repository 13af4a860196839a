/*
 * Static file and network helpers: deleting named files under a directory, checking for Wi-Fi,
 * copying an asset to a path once, and extracting a zip entry to a file. Copying and extracting
 * stream through a fixed buffer and close both streams in finally blocks, where closeQuietly
 * swallows close errors. Read and write errors still propagate as IOException.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils2 {
    /**
     * When this static hook is non-null, each method forwards its call to it instead of running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Does nothing unless targetDir is an existing directory and the list is non-empty. Names
     * resolve relative to targetDir, missing files are skipped, and delete results are ignored.
     */
    public static void deleteFiles(File targetDir, List<String> files) {
        IpChange $ipChange = FileUtils2.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/util/List;)V", new Object[]{targetDir, files});
        } else if (targetDir != null && targetDir.exists() && targetDir.isDirectory() && files != null && !files.isEmpty()) {
            for (String filePath : files) {
                File file = new File(targetDir, filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Needs a non-null context. Returns true only when the active network is Wi-Fi, so mobile data
     * or no network at all gives false.
     */
    public static boolean isWifiConnected(Context context) {
        IpChange $ipChange = FileUtils2.$ipChange;
        boolean connected = true;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        // No active network counts as not connected.
        if (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            connected = false;
        }
        return connected;
    }

    /**
     * An existing target is never overwritten. The parent directory must already exist, or
     * FileOutputStream throws.
     */
    public static void copyAsset(Context context, String assetName, String path) throws IOException {
        IpChange $ipChange = FileUtils2.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, assetName, path});
            return;
        }
        File out = new File(path);
        if (!out.exists()) {
            // Opened before the try, so if opening the asset throws there is nothing yet to close.
            InputStream inputStream = context.getAssets().open(assetName);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(out);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        // On success the streams are closed explicitly, so a close error surfaces
                        // as IOException; the finally block closes them again quietly for the
                        // failure path.
                        outputStream.flush();
                        inputStream.close();
                        outputStream.close();
                        return;
                    }
                }
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
    }

    /**
     * Overwrites cacheFile if it exists; the parent directory must exist.
     */
    public static void extractZipEntry(ZipFile zipFile, ZipEntry entry, String cacheFile) throws IOException {
        // Declared before the try so the finally block can close whatever was opened.
        InputStream inputStream = null;
        IpChange $ipChange = FileUtils2.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/util/zip/ZipFile;Ljava/util/zip/ZipEntry;Ljava/lang/String;)V", new Object[]{zipFile, entry, cacheFile});
            return;
        }
        FileOutputStream out = null;
        try {
            inputStream = zipFile.getInputStream(entry);
            out = new FileOutputStream(cacheFile);
            copyStream(inputStream, out);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(out);
        }
    }

    /**
     * Ignores null and swallows IOException from close, so a close error does not replace an
     * exception already leaving the try block.
     */
    private static void closeQuietly(Closeable closeable) {
        IpChange $ipChange = FileUtils2.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/io/Closeable;)V", new Object[]{closeable});
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies until read returns -1, without flushing or closing; the caller owns both streams. The
     * buffer size only changes how the data is split into chunks.
     */
    private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        IpChange $ipChange = FileUtils2.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/io/InputStream;Ljava/io/OutputStream;)V", new Object[]{inputStream, outputStream});
            return;
        }
        byte[] bytes = new byte[4092];
        while (true) {
            int length = inputStream.read(bytes);
            if (length != -1) {
                outputStream.write(bytes, 0, length);
            } else {
                return;
            }
        }
    }
}
