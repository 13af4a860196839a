/*
 * Static helpers for video output. They save a file into the MediaStore video collection, pick
 * cache, module and draft directories, delete temp and nested files, name output files, copy files
 * and unpack zip archives. The directory lookups chain: getModuleDirectoryPath builds on
 * getModuleDirectory, which builds on getCacheDirectory, and getDraftDirectory builds on
 * getWritableStorageDir. Both zip extractors call isInsideDirectory to keep each entry within the
 * target. The only shared state is the mutable static directory names and $ipChange, which, when
 * set, sends every method to ipc$dispatch instead of its body.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.util.FileIoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@Deprecated
public class TaopaiFileUtils {
    public static final String EXT_MP4 = ".mp4";
    public static final String MODULE_DIR_NAME = "taopai";
    /**
     * Both temp prefixes begin with "temp_", the prefix clearTempVideos looks for, so .mp4 files
     * named with either of them get cleared.
     */
    public static final String PREFIX_TEMP_CLIP = "temp_clip_";
    public static final String PREFIX_TEMP_MERGE = "temp_merge_";
    /**
     * buildFileName and addVersionPrefix write the literal "1" rather than reading this constant.
     */
    public static final int SUPPORT_VERSION = 1;
    public static String draftDirName = "draft";
    /**
     * When non-null, every method forwards its arguments to ipc$dispatch and returns that result
     * without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * getDraftDirectory reads this field on each call, so reassigning it moves the draft directory
     * for later calls.
     */
    public static String taskPackageDirName = "tptaskpkg";

    /**
     * Inserts the MediaStore row first, then copies the file bytes into it. The scan broadcast is
     * sent only after the copy succeeds; open or copy errors are printed and the row is deleted.
     */
    public static void saveToGallery(Context context, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/io/File;)V", new Object[]{context, file});
            return;
        }
        // A null Uri means the provider refused the row, so there is nothing to fill or clean up.
        Uri insertVideoUri = insertVideoUri(context, file.getName());
        if (insertVideoUri == null) {
            return;
        }
        ParcelFileDescriptor openFileDescriptor;
        try {
            openFileDescriptor = context.getContentResolver().openFileDescriptor(insertVideoUri, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A null descriptor leaves copied false, so the empty row is deleted below.
            openFileDescriptor = null;
        }
        boolean copied = false;
        if (openFileDescriptor != null) {
            try {
                FileIoUtils.copyFileToDescriptor(file, openFileDescriptor);
                copied = true;
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                try {
                    // The descriptor is closed in finally whether or not the copy threw.
                    openFileDescriptor.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        if (!copied) {
            context.getContentResolver().delete(insertVideoUri, null, null);
        }
        if (copied) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(insertVideoUri);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Builds one video row from the display name, the current time in milliseconds as datetaken,
     * and the type video/mp4. insert returns the new row's Uri, or null if the provider rejects
     * it.
     */
    public static Uri insertVideoUri(Context context, String displayName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Uri) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Landroid/net/Uri;", new Object[]{context, displayName});
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", displayName);
        contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("mime_type", "video/mp4");
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. Failed deletes are
     * ignored. An unreadable directory gives a null listing, so its children are skipped and its
     * own delete then fails quietly.
     */
    public static void deleteRecursively(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{file});
            return;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    public static boolean deleteFile(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{path})).booleanValue();
        }
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Returns true when the path is missing or is not a regular file, such as a directory,
        // which is left in place. It returns false only when deleting an existing file fails.
        return (!file.exists() || !file.isFile()) || file.delete();
    }

    public static void clearTempVideos(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{path});
        } else if (path != null) {
            clearTempVideos(new File(path));
        }
    }

    public static void clearTempVideos(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/io/File;)V", new Object[]{file});
        } else if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (!child.isDirectory()) {
                        String name = child.getName();
                        // The match is case-sensitive: "temp_clip_1.mp4" is deleted, while
                        // "clip.mp4" and "temp_a.MP4" are kept.
                        if (name.endsWith(EXT_MP4) && name.startsWith("temp_") && child.exists()) {
                            child.delete();
                        }
                    }
                }
            }
        }
    }

    public static void ensureDirectory(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/io/File;)V", new Object[]{file});
        } else if (!file.isDirectory()) {
            // mkdir creates a single level, so the parent must already exist. A failure is not
            // reported.
            file.mkdir();
        }
    }

    public static boolean isExistingDirectory(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{path})).booleanValue();
        } else if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                return false;
            }
            return true;
        }
    }

    public static File getCacheDirectory(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        File externalCacheDir = context.getExternalCacheDir();
        // External cache is preferred. Internal cache is the fallback when getExternalCacheDir
        // returns null, for example when shared storage is unavailable.
        return externalCacheDir == null ? context.getCacheDir() : externalCacheDir;
    }

    public static File getModuleDirectory(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        // Only builds the path and creates nothing; getModuleDirectoryPath is the caller that runs
        // mkdirs.
        return new File(getCacheDirectory(context), MODULE_DIR_NAME);
    }

    public static String getModuleDirectoryPath(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        File moduleDirectory = getModuleDirectory(context);
        // The mkdirs result is ignored, so the returned path may still not exist if creation
        // failed.
        moduleDirectory.mkdirs();
        return moduleDirectory.getAbsolutePath();
    }

    public static String buildFileName(String prefix, String suffix) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{prefix, suffix});
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The name is prefix + "_" + yyyyMMdd_HHmmss + "_" + epoch millis + "-v1" + suffix. The
        // date uses the default time zone. A prefix that already ends in "_" yields a double
        // underscore. Two calls in the same millisecond give the same name.
        return prefix + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(currentTimeMillis)) + "_" + currentTimeMillis + "-v" + "1" + suffix;
    }

    public static String buildFilePath(String dir, String prefix) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{dir, prefix});
        }
        // The extension is always .mp4, whatever the caller intends the file for.
        return dir + File.separator + buildFileName(prefix, EXT_MP4);
    }

    public static String addVersionPrefix(String str) {
        IpChange ipChange = $ipChange;
        // String.valueOf turns null into "null", so a null input returns "1null".
        return ipChange != null ? (String) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str}) : "1".concat(String.valueOf(str));
    }

    public static void copyFile(String sourcePath, File target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/File;)V", new Object[]{sourcePath, target});
            return;
        }
        try {
            File source = new File(sourcePath);
            // A missing source is a silent no-op. FileOutputStream creates the target or truncates
            // an existing one.
            if (source.exists()) {
                FileInputStream fileInputStream = new FileInputStream(source);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(target);
                    try {
                        byte[] bArr = new byte[1444];
                        while (true) {
                            int read = fileInputStream.read(bArr);
                            if (read != -1) {
                                fileOutputStream.write(bArr, 0, read);
                            } else {
                                // Returning at end of input still runs both finally blocks, so
                                // both streams close. Errors are logged and swallowed, so callers
                                // cannot tell a failed copy from a good one.
                                return;
                            }
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                } finally {
                    fileInputStream.close();
                }
            }
        } catch (Exception e) {
            LogUtils2.logError("draft", "copyFile: ", e);
            e.printStackTrace();
        }
    }

    /**
     * Returns null unless the target is already an existing directory, so the clearTarget wipe in
     * extractZipStream only ever runs on an existing directory.
     */
    public static File extractArchive(File archiveFile, File targetDir, boolean clearTarget) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/io/File;Z)Ljava/io/File;", new Object[]{archiveFile, targetDir, new Boolean(clearTarget)});
        } else if (!targetDir.exists() || !targetDir.isDirectory()) {
            return null;
        } else {
            return extractZipStream(archiveFile, targetDir, clearTarget);
        }
    }

    /**
     * With clearTarget set, the target is deleted and recreated first. Each entry must resolve inside the
     * target, so a name such as "../x" stops extraction before anything is written for it.
     */
    public static File extractZipStream(File archiveFile, File targetDir, boolean clearTarget) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("b.(Ljava/io/File;Ljava/io/File;Z)Ljava/io/File;", new Object[]{archiveFile, targetDir, new Boolean(clearTarget)});
        }
        if (clearTarget) {
            // Deletes targetDir itself, not just its contents, so the mkdir below has to recreate
            // it.
            deleteRecursively(targetDir);
        }
        if (!targetDir.exists() && !targetDir.isDirectory()) {
            // mkdir makes one level only, which is enough because the parent survives the
            // recursive delete.
            targetDir.mkdir();
        }
        // The archive is opened before the try, so a missing archive throws FileNotFoundException
        // to the caller instead of being swallowed below.
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(archiveFile)));
        try {
            byte[] bArr = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                File entryFile = new File(targetDir, nextEntry.getName());
                if (!isInsideDirectory(targetDir, entryFile)) {
                    // This IOException, and the FileNotFoundException below, are caught by the
                    // Throwable handler at the end. The caller gets targetDir back rather than an
                    // exception, and entries already written stay on disk.
                    throw new IOException("Entry outside target directory: " + nextEntry.getName());
                }
                // A directory entry ensures itself and a file entry ensures its parent. A file
                // whose directories were never listed as entries still gets its path created.
                File parentFile = nextEntry.isDirectory() ? entryFile : entryFile.getParentFile();
                if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                } else if (!nextEntry.isDirectory()) {
                    // An existing file at the entry path is overwritten. The shared 8192-byte
                    // buffer is reused for every entry.
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    try {
                        while (true) {
                            int i = zipInputStream.read(bArr);
                            if (i == -1) {
                                break;
                            }
                            bufferedOutputStream.write(bArr, 0, i);
                        }
                    } finally {
                        bufferedOutputStream.close();
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure stops extraction; the target directory is still returned
            zipInputStream.close();
            return targetDir;
        }
        zipInputStream.close();
        return targetDir;
    }

    /**
     * With intoSubdirectory set, output goes into a subdirectory named after the archive without its extension:
     * "a/b.zip" into "out" gives "out/b"; a name without a dot is used whole.
     */
    public static void extractZipFile(String zipPath, String outputDir, boolean intoSubdirectory) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{zipPath, outputDir, new Boolean(intoSubdirectory)});
        } else if (!TextUtils.isEmpty(zipPath) && !TextUtils.isEmpty(outputDir)) {
            File archiveFile = new File(zipPath);
            String targetPath = outputDir;
            if (intoSubdirectory) {
                String name = archiveFile.getName();
                if (!TextUtils.isEmpty(name) && name.lastIndexOf(".") >= 0) {
                    // Only the last dot is cut, so "a.b.zip" becomes "a.b".
                    name = name.substring(0, name.lastIndexOf("."));
                }
                targetPath = outputDir + File.separator + name;
            }
            File targetDir = new File(targetPath);
            if (!targetDir.exists() || !targetDir.isDirectory()) {
                targetDir.mkdirs();
            }
            byte[] bArr = new byte[1024];
            // Unlike extractZipStream, IOExceptions here, including an entry that escapes the
            // target, propagate to the caller once finally closes the ZipFile.
            ZipFile zipFile = new ZipFile(archiveFile);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry nextElement = entries.nextElement();
                    String entryPath = targetPath + File.separator + nextElement.getName();
                    if (!isInsideDirectory(targetDir, new File(entryPath))) {
                        throw new IOException("Entry outside target directory: " + nextElement.getName());
                    }
                    int lastIndexOf = entryPath.lastIndexOf(File.separator);
                    // The parent comes from the last separator in the joined path. For a directory
                    // entry "d/" under "out/b", the path is "out/b/d/", so the parent is "out/b/d"
                    // and the directory itself gets created.
                    String substring = lastIndexOf != -1 ? entryPath.substring(0, lastIndexOf) : "";
                    File parentDir = new File(substring);
                    if (!parentDir.exists() || !parentDir.isDirectory()) {
                        parentDir.mkdirs();
                    }
                    File entryFile = new File(entryPath);
                    // Directory entries were already created above, so only entries that are not
                    // existing directories get written.
                    if (!entryFile.isDirectory()) {
                        if (entryFile.exists()) {
                            new SecurityManager().checkDelete(entryPath);
                            // An existing file at the entry path is removed before being
                            // rewritten.
                            entryFile.delete();
                        }
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(entryFile));
                        try {
                            BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(nextElement));
                            try {
                                while (true) {
                                    int read = bufferedInputStream.read(bArr, 0, 1024);
                                    if (read == -1) {
                                        break;
                                    }
                                    bufferedOutputStream.write(bArr, 0, read);
                                }
                                // Flushes before the streams close in the finally blocks.
                                bufferedOutputStream.flush();
                            } finally {
                                bufferedInputStream.close();
                            }
                        } finally {
                            bufferedOutputStream.close();
                        }
                    }
                }
            } finally {
                zipFile.close();
            }
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the comparison. The path counts
     * as inside when it equals the directory or starts with the directory plus a separator.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator is added unless already present, as for a root path. This stops
        // "/x/out2/f" from matching base "/x/out", because the prefix becomes "/x/out/".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * The result sits under the external files dir and is not created here. If getExternalFilesDir
     * returns null, File(null, child) gives the relative path "taopai/<name>".
     */
    public static File getModuleSubDirectory(Context context, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)Ljava/io/File;", new Object[]{context, name});
        }
        return new File(context.getExternalFilesDir(null), MODULE_DIR_NAME + File.separator + name);
    }

    public static File getDraftDirectory(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("d.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        // The directory is not created here, and its name follows taskPackageDirName at call time.
        return new File(getWritableStorageDir(context), taskPackageDirName);
    }

    public static File getWritableStorageDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("e.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        // Fallback order: internal files dir first. If shared storage is mounted, it tries the
        // external files dir, then the external cache. Otherwise, or if neither is writable, it
        // uses the internal cache, which is returned without checking that it is writable.
        File filesDir = context.getFilesDir();
        if (!isWritableDir(filesDir)) {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                filesDir = context.getExternalFilesDir(null);
                if (!isWritableDir(filesDir)) {
                    filesDir = context.getExternalCacheDir();
                    if (!isWritableDir(filesDir)) {
                        filesDir = context.getCacheDir();
                    }
                }
            } else {
                filesDir = context.getCacheDir();
            }
        }
        return filesDir;
    }

    public static boolean isWritableDir(File file) {
        IpChange ipChange = $ipChange;
        // A null directory counts as not writable, which covers the getExternal*Dir calls
        // returning null.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("d.(Ljava/io/File;)Z", new Object[]{file})).booleanValue() : file != null && file.canWrite();
    }
}
