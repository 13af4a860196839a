/*
 * File helpers for a video module: copying a finished video into the public DCIM gallery through
 * MediaStore, choosing cache and files directories, building timestamped names, deleting temp
 * clips and whole trees, copying from URIs or paths, and extracting zip archives. The gallery path
 * runs from saveVideoToGallery to saveVideoToGalleryAs to insertVideoToGallery, which creates a
 * MediaStore row through insertMediaStoreEntry, writes the bytes through its descriptor and then
 * requests a media scan. Directory lookups are layered: getTaopaiCacheDirPath builds on
 * getTaopaiCacheDir and getCacheRootDir, and getTaskPackageDir builds on getBestFilesDir and
 * isWritableDir. Each method first hands its call to the static $ipChange when that field holds an
 * IpChange.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import app.core.ErrorReporter3;
import app.core.ErrorReporterFactory;
import com.taobao.taopai.business.util.FileUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@Deprecated
public class TaopaiFiles {
    public static transient volatile IpChange $ipChange;

    /** Where the gallery copy reports its failures (the errors ErrorReporterFactory hands out). */
    private static final ErrorReporter3 ERROR_REPORTER = ErrorReporterFactory.createReporter();

    /**
     * Prepended by addVersionPrefix, so with a value of 1 the name "draft" becomes "1draft".
     */
    public static final int SUPPORT_VERSION = 1;
    public static final String EXT_MP4 = ".mp4";
    /**
     * Both temp prefixes begin with "temp_", which is the test deleteTempVideosIn applies together
     * with EXT_MP4.
     */
    public static final String PREFIX_TEMP_CLIP = "temp_clip_";
    public static final String PREFIX_TEMP_MERGE = "temp_merge_";

    public static final String MODULE_DIR_NAME = "taopai";
    public static final String DCIM_GROUP_NAME = "taopai";

    /**
     * Mutable rather than final; getTaskPackageDir reads it on every call, so a reassignment
     * changes the directory it returns from then on.
     */
    public static String taskPackageDirName = "tptaskpkg";
    public static String draftDirName = "draft";

    /**
     * Picks a name from the current millisecond count, so a reading of 12345 gives
     * "tp_merge_12345-v1.mp4". All failures are handled by saveVideoToGalleryAs.
     */
    public static void saveVideoToGallery(@NonNull Context context, @NonNull File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/io/File;)V", new Object[]{context, file});
        } else {
            saveVideoToGalleryAs(context, file, "tp_merge_" + System.currentTimeMillis() + "-v1" + EXT_MP4);
        }
    }

    public static void saveVideoToGalleryAs(@NonNull Context context, @NonNull File file, @NonNull String video_name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/io/File;Ljava/lang/String;)V", new Object[]{context, file, video_name});
            return;
        }
        try {
            insertVideoToGallery(context, file, video_name);
        } catch (Throwable e) {
            ERROR_REPORTER.reportError(0, e);
        }
    }

    /**
     * Writes the copy to DCIM/taopai/<fileName>. The MediaStore row is created first so the bytes can
     * be written through its descriptor. If the insert yields null, the error is reported and the
     * file is copied straight to the path instead. Either way the scanner broadcast for the target
     * path follows. Exceptions from the copy or from opening the descriptor are thrown to the
     * caller; a failed open or copy first deletes the row.
     */
    public static void insertVideoToGallery(@NonNull Context context, @NonNull File file, @NonNull String fileName) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/io/File;Ljava/lang/String;)V", new Object[]{context, file, fileName});
            return;
        }
        // The folder name is the literal "taopai" here, not DCIM_GROUP_NAME. The mkdirs result is
        // ignored, since an existing folder also makes it return false.
        File parentFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "taopai");
        parentFile.mkdirs();
        // The duration is read from the source file before anything is written, so the row
        // inserted below carries it from the start.
        long duration = MediaMetadataUtils.getDuration(file.getAbsolutePath());
        File targetFile = new File(parentFile, fileName);
        Uri insertMediaStoreEntry = insertMediaStoreEntry(context, targetFile, duration);
        if (insertMediaStoreEntry != null) {
            ParcelFileDescriptor openFileDescriptor = null;
            try {
                openFileDescriptor = context.getContentResolver().openFileDescriptor(insertMediaStoreEntry, "rw");
                FileUtils2.copyFileToDescriptor(file, openFileDescriptor);
            } catch (Exception e) {
                // Removes the row that was just inserted so a failed write leaves no gallery entry
                // pointing at an incomplete file. The original exception is then rethrown, and the
                // finally block still closes the descriptor.
                context.getContentResolver().delete(insertMediaStoreEntry, null, null);
                throw e;
            } finally {
                if (openFileDescriptor != null) {
                    openFileDescriptor.close();
                }
            }
        } else {
            // Copied into a final local so the lambda handed to doReportLazy captures the target
            // path.
            final String target = targetFile.toString();
            ERROR_REPORTER.doReportLazy("MEDIA_STORE_INSERT_NULL_RESULT", null, () -> target);
            FileUtils2.copyFile(file, targetFile);
        }
        // Sent after either branch so the media scanner indexes the file at targetFile; it is not
        // reached when the copy throws.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(targetFile));
        context.sendBroadcast(intent);
    }

    @NonNull
    private static Uri insertMediaStoreEntry(@NonNull Context context, @NonNull File file, long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri)ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/io/File;J)Landroid/net/Uri;", new Object[]{context, file, duration});
        }
        long currentTimeMillis = System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", file.getName());
        contentValues.put("datetaken", Long.valueOf(currentTimeMillis));
        contentValues.put("date_added", Long.valueOf(currentTimeMillis));
        contentValues.put("date_modified", Long.valueOf(currentTimeMillis));
        contentValues.put("mime_type", "video/mp4");
        contentValues.put("_data", file.getAbsolutePath());
        contentValues.put("duration", Long.valueOf(duration));
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete removes a
     * directory only when it is empty. A null listing is skipped and the directory delete is still
     * tried. Every delete result is ignored, so nothing reports a partial removal.
     */
    public static void deleteRecursively(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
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

    /**
     * Returns true whenever nothing needs deleting, such as a missing path or a directory. False
     * comes only from a null path or a failed delete of an existing regular file.
     */
    public static boolean deleteFile(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{path})).booleanValue();
        } else if (path == null) {
            return false;
        } else {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                return file.delete();
            }
            return true;
        }
    }

    public static void deleteTempVideos(String dirPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{dirPath});
        } else if (dirPath != null) {
            deleteTempVideosIn(new File(dirPath));
        }
    }

    /**
     * Looks only at the top level of the directory; subdirectories are neither entered nor
     * deleted. The name test is case-sensitive, so "temp_clip_3.mp4" is deleted while "clip.mp4"
     * and "temp_x.MP4" stay. A missing directory or a null listing does nothing.
     */
    public static void deleteTempVideosIn(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/io/File;)V", new Object[]{file});
        } else if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (!child.isDirectory()) {
                        String name = child.getName();
                        if (name.endsWith(EXT_MP4) && name.startsWith("temp_") && child.exists()) {
                            child.delete();
                        }
                    }
                }
            }
        }
    }

    public static boolean isExistingDirectory(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{path})).booleanValue();
        }
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists() && file.isDirectory();
        }
        return false;
    }

    public static File getCacheRootDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        // Prefers the app's external cache and falls back to the internal cache when
        // getExternalCacheDir returns null.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir;
        }
        return context.getCacheDir();
    }

    public static File getTaopaiCacheDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File)ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        // Only builds the path; getTaopaiCacheDirPath is the variant that also creates the
        // directory.
        return new File(getCacheRootDir(context), "taopai");
    }

    public static String getTaopaiCacheDirPath(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("c.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        File taopaiCacheDir = getTaopaiCacheDir(context);
        // The mkdirs result is ignored, so the path comes back even if creation failed.
        taopaiCacheDir.mkdirs();
        return taopaiCacheDir.getAbsolutePath();
    }

    public static String buildTimestampedName(String prefix, String extension) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{prefix, extension});
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // The date part and the millisecond suffix come from one clock reading, so they agree.
            // For prefix "clip" and ".mp4" the result has the shape
            // "clip_yyyyMMdd_HHmmss_<millis>-v1.mp4". A fresh SimpleDateFormat is built on each
            // call with the default locale and time zone.
            return prefix + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(currentTimeMillis)) + "_" + currentTimeMillis + "-v1" + extension;
        }
    }

    public static String buildMp4Path(String directory, String prefix) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{directory, prefix});
        } else {
            // Joins the directory and name with the platform separator; the directory is neither
            // checked nor created.
            return directory + File.separator + buildTimestampedName(prefix, EXT_MP4);
        }
    }

    public static String addVersionPrefix(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{name});
        }
        return SUPPORT_VERSION + name;
    }

    /**
     * Copies through a 1444-byte buffer until read returns -1. The nested finally blocks close the
     * output stream before the input. A null stream from the resolver does nothing, and any
     * exception is logged under the tag "draft", printed and swallowed.
     */
    public static void copyUriToFile(Context context, Uri sourceUri, File destFile) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;Ljava/io/File;)V", new Object[]{context, sourceUri, destFile});
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            InputStream inputStream = contentResolver.openInputStream(sourceUri);
            if (inputStream != null) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                    try {
                        byte[] bArr = new byte[1444];
                        while (true) {
                            int read = inputStream.read(bArr);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            Logger7.logError("draft", "copyFile: ", e);
            e.printStackTrace();
        }
    }

    /**
     * A missing source does nothing, and destFile is then not created. The return at end of stream
     * exits from inside the loop, but both finally blocks still run and close the two streams.
     * Exceptions are logged under "draft" and swallowed.
     */
    public static void copyPathToFile(String sourcePath, File destFile) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/File;)V", new Object[]{sourcePath, destFile});
            return;
        }
        try {
            File file = new File(sourcePath);
            if (file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                    try {
                        byte[] bArr = new byte[1444];
                        while (true) {
                            int read = fileInputStream.read(bArr);
                            if (read != -1) {
                                fileOutputStream.write(bArr, 0, read);
                            } else {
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
            Logger7.logError("draft", "copyFile: ", e);
            e.printStackTrace();
        }
    }

    /**
     * Empty or null paths do nothing. Open or read errors are thrown as IOException, and the
     * try-with-resources closes the archive and each entry's streams on every path.
     */
    public static void unzipFile(String zipPath, String targetDirPath, boolean createSubFolder) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{zipPath, targetDirPath, Boolean.valueOf(createSubFolder)});
        } else if (!TextUtils.isEmpty(zipPath) && !TextUtils.isEmpty(targetDirPath)) {
            File file = new File(zipPath);
            String trySubFolder = targetDirPath;
            // Extracts into a folder named after the archive minus its last extension, so
            // "/sd/pack.v2.zip" goes to targetDirPath/pack.v2. A name without a dot is used whole.
            if (createSubFolder) {
                String zipName = file.getName();
                if (!TextUtils.isEmpty(zipName) && zipName.lastIndexOf(".") >= 0) {
                    zipName = zipName.substring(0, zipName.lastIndexOf("."));
                }
                trySubFolder = targetDirPath+ File.separator + zipName;
            }

            File targetDir = new File(trySubFolder);
            if (!targetDir.exists() || !targetDir.isDirectory()) {
                targetDir.mkdirs();
            }

            // The trailing separator keeps a sibling such as ".../pack2" from passing the prefix
            // test meant for ".../pack".
            String canonicalTargetPath = targetDir.getCanonicalPath() + File.separator;

            byte[] bArr = new byte[1024];
            try (ZipFile zipFile = new ZipFile(file)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry nextElement = entries.nextElement();
                    // Entry paths are built from the uncanonicalized folder and resolved only for
                    // the containment check below, so a name with "../" that climbs out of the
                    // folder is skipped.
                    String entryName = trySubFolder + File.separator + nextElement.getName();
                    // entries pointing outside the target directory are skipped
                    if (!new File(entryName).getCanonicalPath().startsWith(canonicalTargetPath)) {
                        continue;
                    }
                    // Creates the entry's parent from the text before the last separator. For a
                    // directory entry "sub/" that separator is the trailing one, so ".../sub"
                    // itself is created here and the isDirectory check below then skips writing
                    // it.
                    int lastIndexOf = entryName.lastIndexOf(File.separator);
                    File directory = new File(lastIndexOf != -1 ? entryName.substring(0, lastIndexOf) : "");
                    if (!directory.exists() || !directory.isDirectory()) {
                        directory.mkdirs();
                    }
                    File newFile = new File(entryName);

                    if (!newFile.isDirectory()) {
                        if (newFile.exists()) {
                            new SecurityManager().checkDelete(entryName);
                            newFile.delete();
                        }
                        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(newFile));
                             BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(nextElement))) {
                            while (true) {
                                int read = bufferedInputStream.read(bArr, 0, 1024);
                                if (read == -1) {
                                    break;
                                }
                                bufferedOutputStream.write(bArr, 0, read);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When getExternalFilesDir returns null, File treats the null parent as absent, giving the
     * relative path "taopai/<fileName>". Nothing is created.
     */
    public static File getTaopaiExternalFile(Context context, String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/io/File;", new Object[]{context, fileName});
        }
        File externalFilesDir = context.getExternalFilesDir(null);
        return new File(externalFilesDir, MODULE_DIR_NAME + File.separator + fileName);
    }

    /**
     * Only builds the path under getBestFilesDir; the directory is not created.
     */
    public static File getTaskPackageDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File)ipChange.ipc$dispatch("d.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        File bestFilesDir = getBestFilesDir(context);
        return new File(bestFilesDir, taskPackageDirName);
    }

    /**
     * Tries the internal files dir first. Only when external storage state is "mounted" does it
     * then try the external files dir and then the external cache, each accepted only if
     * isWritableDir passes. The internal cache dir is the last resort and is returned without a
     * writability check.
     */
    public static File getBestFilesDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File)ipChange.ipc$dispatch("e.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        } else {
            File filesDir = context.getFilesDir();
            if (isWritableDir(filesDir)) {
                return filesDir;
            }
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File externalFilesDir = context.getExternalFilesDir(null);
                if (isWritableDir(externalFilesDir)) {
                    return externalFilesDir;
                }
                File externalCacheDir = context.getExternalCacheDir();
                if (isWritableDir(externalCacheDir)) {
                    return externalCacheDir;
                }
            }
            return context.getCacheDir();
        }
    }

    public static boolean isWritableDir(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("c.(Ljava/io/File;)Z", new Object[]{file})).booleanValue();
        } else {
            // A null directory, such as a missing external dir, counts as not writable.
            return file != null && file.canWrite();
        }
    }
}
