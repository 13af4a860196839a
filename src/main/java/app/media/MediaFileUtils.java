/*
 * Static helpers that move media between memory, the app's external cache, the shared DCIM folder
 * and the system media index. A view is sized with layoutView, drawn to a bitmap and compressed to
 * JPEG or PNG in an in-memory buffer, and the bytes are then written to a timestamped path. Images
 * saved to DCIM are announced to the media scanner afterwards. Videos reach the gallery by a plain
 * file copy plus a scan broadcast, or through a MediaStore insert from API 29. Every method except
 * viewToPath first reads the shared static $ipChange field and, when it is set, hands the call to
 * it instead of running its own body.
 */
package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class MediaFileUtils {
    /**
     * When non-null, each method forwards its call to ipc$dispatch with a signature string and its
     * arguments, and returns that result in place of its own logic; when null, the local body
     * runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Only ALBUM_FILE and CACHE_FILE select a directory in a(Context, int); every other value
     * makes that method return null.
     */
    public static final int ALBUM_FILE = 2;
    public static final int CACHE_FILE = 4;
    public static final int COMMON_FILE = 1;
    public static final int FILES_FILE = 3;
    public static final int MOVIES_FILE = 5;
    public static final int SPLASH_ZIP_FILE = 6;

    /**
     * Failures are silent: a missing file is skipped, the boolean from delete is ignored and any
     * exception is swallowed, so callers cannot tell whether the file is gone.
     */
    public static void deleteFile(String path) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        } else {
            ipChange2.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{path});
        }
    }

    /**
     * Maps a type constant to a directory: ALBUM_FILE gives the public DCIM directory and
     * CACHE_FILE gives the app's external cache directory. A null context or any other type, such
     * as COMMON_FILE, returns null.
     */
    public static File a(Context context, int fileType) {
        IpChange ipChange2 = $ipChange;
        File file = null;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            if (context == null) {
                return null;
            }
            if (fileType != ALBUM_FILE) {
                if (fileType == CACHE_FILE) {
                    file = context.getExternalCacheDir();
                }
            } else {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            }
            return file;
        }
        return (File) ipChange2.ipc$dispatch("a.(Landroid/content/Context;I)Ljava/io/File;", new Object[]{context, new Integer(fileType)});
    }

    public static boolean fileExists(String path) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // A null or empty path answers false without touching the file system.
            return TextUtils.isEmpty(path) ? false : new File(path).exists();
        }
        return ((Boolean) ipChange2.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{path})).booleanValue();
    }

    /**
     * Copies srcPath byte for byte to destPath, replacing any file already there. If the source
     * does not exist nothing is opened and the destination is not created. Errors are printed and
     * swallowed, so the caller gets no signal of failure.
     */
    public static void a(String srcPath, String destPath) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                if (new File(srcPath).exists()) {
                    inputStream = new FileInputStream(srcPath);
                    fileOutputStream = new FileOutputStream(destPath);
                    // Data moves in chunks of up to 1444 bytes; only the count actually read is
                    // written, so the final short chunk is copied exactly.
                    byte[] bArr = new byte[1444];
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                }
                // Both streams are closed on the normal path, after an exception and before a
                // Throwable is rethrown; errors raised while closing are ignored.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e4) {
                }
            } catch (Throwable th) {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e3) {
                }
                throw th;
            }
        } else {
            ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{srcPath, destPath});
        }
    }

    /** Returns the rotation in degrees stored in the image's EXIF orientation tag. */
    public static int getExifRotation(String path) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            try {
                // A missing orientation tag defaults to 1 (normal), which maps to 0 below.
                int attributeInt = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                // The EXIF orientation values 3, 6 and 8 mean rotate 180, 90 and 270 degrees
                // clockwise. Any other value, including mirrored orientations, yields 0. For
                // example, 6 gives 90.
                return attributeInt != 3 ? attributeInt != 6 ? attributeInt != 8 ? 0 : 270 : 90 : 180;
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable file is treated as unrotated rather than reported to the caller.
                return 0;
            }
        } else {
            return ((Number) ipChange2.ipc$dispatch("c.(Ljava/lang/String;)I", new Object[]{path})).intValue();
        }
    }

    public static final String saveBitmap(Context context, Bitmap bitmap) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // Uses JPEG quality 90 and the cache subfolder "PublishVideoCover", and returns the
            // built path even if the write failed.
            return a(context, bitmap, 90, "PublishVideoCover");
        }
        return (String) ipChange2.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{context, bitmap});
    }

    /**
     * Same as saveBitmap, but the caller chooses the cache subfolder.
     */
    public static final String a(Context context, Bitmap bitmap, String folder) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            return a(context, bitmap, 90, folder);
        }
        return (String) ipChange2.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, bitmap, folder});
    }

    /**
     * Saves into the shared DCIM folder instead of the cache. On a successful write it asks the
     * media scanner to index the file and returns the path; on failure it returns an empty string
     * rather than null.
     */
    public static final String b(Context context, Bitmap bitmap) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            String generateImagePath = a(context);
            if (!b(context, bitmap, 90, generateImagePath)) {
                return "";
            }
            a(context, generateImagePath);
            return generateImagePath;
        }
        return (String) ipChange2.ipc$dispatch("b.(Landroid/content/Context;Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{context, bitmap});
    }

    public static void a(Context context, String path) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            if (a()) {
                // The scan runs asynchronously and this method returns at once; the listener below
                // does nothing unless its own $ipChange is set.
                MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            return;
                        }
                        ipChange.ipc$dispatch("onScanCompleted.(Ljava/lang/String;Landroid/net/Uri;)V", new Object[]{this, path, uri});
                    }
                });
            } else {
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + path)));
            }
        } else {
            ipChange2.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, path});
        }
    }

    /** Honor and Huawei devices are scanned through MediaScannerConnection instead of the scan broadcast. */
    private static boolean a() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            String manufacturer = Build.MANUFACTURER;
            // The comparison ignores case, so a manufacturer string such as "Huawei" also matches.
            return "HONOR".equalsIgnoreCase(manufacturer) || "HUAWEI".equalsIgnoreCase(manufacturer);
        }
        return ((Boolean) ipChange2.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size and returns the
     * caller-owned bitmap.
     */
    public static Bitmap a(View view) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // Bitmap.createBitmap throws for a zero width or height, so the view must already be
            // laid out, for example through layoutView.
            Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            Drawable background = view.getBackground();
            if (background != null) {
                // The background is painted first so the bitmap has the view's own backdrop;
                // without one, the canvas is filled with -1, which is opaque white, so transparent
                // areas do not come out black in a JPEG.
                background.draw(canvas);
            } else {
                canvas.drawColor(-1);
            }
            // view.draw paints the view and its children over the background already on the
            // canvas.
            view.draw(canvas);
            return createBitmap;
        }
        return (Bitmap) ipChange2.ipc$dispatch("a.(Landroid/view/View;)Landroid/graphics/Bitmap;", new Object[]{view});
    }

    /** Draws the laid-out view and saves it as a JPEG in the cache; answers the file's path. */
    public static String viewToPath(Context context, View view) {
        return saveBitmap(context, a(view));
    }

    /**
     * Sizes a view that may never have been attached to a window so that a(View) can draw it at
     * exactly width by height pixels.
     */
    public static void layoutView(Activity activity, View view, int width, int height) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            view.layout(0, 0, width, height);
            // The view is forced to exactly width by height pixels
            // whatever its layout params ask for.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            // The final layout uses the measured size, which under EXACTLY equals width and
            // height, and it also positions child views for that size.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return;
        }
        ipChange2.ipc$dispatch("a.(Landroid/app/Activity;Landroid/view/View;II)V", new Object[]{activity, view, new Integer(width), new Integer(height)});
    }

    public static final String a(Context context, Bitmap bitmap, int quality, String folder) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // If no external cache directory is available, the path is null. The write in b then
            // fails on new File(null) inside its try, returns false, and this method returns null.
            String buildCachePath = a(context, folder, "jpg");
            b(context, bitmap, quality, buildCachePath);
            // The write result is not returned, so callers that need to know the file exists
            // should check it, for example with fileExists.
            return buildCachePath;
        }
        return (String) ipChange2.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;ILjava/lang/String;)Ljava/lang/String;", new Object[]{context, bitmap, new Integer(quality), folder});
    }

    /**
     * Compresses the bitmap to JPEG and writes it to path, returning true only when the bytes were
     * written and both streams closed. A null bitmap or any exception, including a null path,
     * returns false.
     */
    public static final boolean b(Context context, Bitmap bitmap, int quality, String path) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            if (bitmap == null) {
                return false;
            }
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The whole image is compressed into memory before the file is opened, so a
                // compress failure never creates the file. quality is the JPEG quality, from 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                RandomAccessFile randomAccessFile = null;
                try {
                    // Mode "rw" creates the file or opens an existing one without truncating it.
                    randomAccessFile = new RandomAccessFile(new File(path), "rw");
                    randomAccessFile.write(byteArray);
                    // Trimming to the new length removes leftover bytes when an older, larger file
                    // already existed at path; without it, a 50 KB image over a 120 KB file would
                    // keep 70 KB of stale data.
                    randomAccessFile.setLength(byteArray.length);
                } catch (Exception e) {
                    byteArrayOutputStream.close();
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                    return false;
                } catch (Throwable th) {
                    byteArrayOutputStream.close();
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                    throw th;
                }
                byteArrayOutputStream.close();
                // The outer catch turns an exception from either close into false even though the
                // bytes were already written.
                randomAccessFile.close();
                return true;
            } catch (Exception e3) {
                return false;
            }
        } else {
            return ((Boolean) ipChange2.ipc$dispatch("b.(Landroid/content/Context;Landroid/graphics/Bitmap;ILjava/lang/String;)Z", new Object[]{context, bitmap, new Integer(quality), path})).booleanValue();
        }
    }

    /**
     * PNG twin of the JPEG writer, with identical file handling and return values.
     */
    public static final boolean b(Context context, Bitmap bitmap, String path) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            if (bitmap == null) {
                return false;
            }
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality argument here; 100 is passed
                // only to satisfy the signature.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                RandomAccessFile randomAccessFile = null;
                try {
                    randomAccessFile = new RandomAccessFile(new File(path), "rw");
                    randomAccessFile.write(byteArray);
                    randomAccessFile.setLength(byteArray.length);
                } catch (Exception e) {
                    byteArrayOutputStream.close();
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                    return false;
                } catch (Throwable th) {
                    byteArrayOutputStream.close();
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                    throw th;
                }
                byteArrayOutputStream.close();
                randomAccessFile.close();
                return true;
            } catch (Exception e3) {
                return false;
            }
        } else {
            return ((Boolean) ipChange2.ipc$dispatch("b.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;)Z", new Object[]{context, bitmap, path})).booleanValue();
        }
    }

    public static String a(Context context) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // The file name is the current time in milliseconds, so two calls in the same
            // millisecond produce the same path, and the later write replaces the earlier file.
            return b(context) + "/" + System.currentTimeMillis() + ".jpg";
        }
        return (String) ipChange2.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
    }

    /**
     * Returns the absolute path of the DCIM folder under the external storage root, creating the
     * folder if it is missing. It returns null when the root is unavailable or the folder cannot
     * be created.
     */
    public static String b(Context context) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            if (externalStorageDirectory == null || !externalStorageDirectory.exists()) {
                return null;
            }
            String dcimPath = externalStorageDirectory.getAbsolutePath() + "/DCIM";
            File file = new File(dcimPath);
            if (file.exists() || file.mkdirs()) {
                return dcimPath;
            }
            return null;
        }
        return (String) ipChange2.ipc$dispatch("b.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
    }

    /**
     * Builds "<external cache>/<folder>/<millis>.<extension>", creating the folder as needed; for
     * example, folder "PublishVideoCover" and extension "jpg" give
     * ".../PublishVideoCover/1700000000000.jpg". It returns null if the cache directory is absent
     * or mkdirs fails.
     */
    private static String a(Context context, String folder, String extension) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                String folderPath = externalCacheDir.getAbsolutePath() + "/" + folder;
                File file = new File(folderPath);
                if (!file.exists() && !file.mkdirs()) {
                    return null;
                }
                return folderPath + "/" + System.currentTimeMillis() + "." + extension;
            }
            return null;
        }
        return (String) ipChange2.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, folder, extension});
    }

    /**
     * Copies file into dir under the same name and returns the new File, or null on any exception.
     * Both streams are always closed through the varargs closer.
     */
    public static File a(File file, File dir) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            InputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            File target;
            try {
                if (!dir.exists()) {
                    // The mkdirs result is not checked; if creation fails, opening the output
                    // stream throws, and the method returns null.
                    dir.mkdirs();
                }
                fileInputStream = new FileInputStream(file);
                // The copy keeps the source's file name, so an existing file with that name in
                // dir is overwritten.
                target = new File(dir, file.getName());
                fileOutputStream = new FileOutputStream(target);
                byte[] bArr = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                // Flushing before close pushes any buffered bytes out while write errors are still
                // reported through the catch.
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                a(fileInputStream, fileOutputStream);
                return null;
            } catch (Throwable th) {
                a(fileInputStream, fileOutputStream);
                throw th;
            }
            a(fileInputStream, fileOutputStream);
            return target;
        } else {
            return (File) ipChange2.ipc$dispatch("a.(Ljava/io/File;Ljava/io/File;)Ljava/io/File;", new Object[]{file, dir});
        }
    }

    /**
     * Closes each non-null argument in order. A failing close is printed and the loop moves on, so
     * one bad stream cannot leave the rest open. A null or empty array does nothing.
     */
    public static void a(Closeable... closeableArr) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            if (closeableArr != null && closeableArr.length > 0) {
                for (Closeable closeable : closeableArr) {
                    if (closeable != null) {
                        try {
                            closeable.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            return;
        }
        ipChange2.ipc$dispatch("a.([Ljava/io/Closeable;)V", new Object[]{closeableArr});
    }

    /**
     * Publishes a video file to the shared DCIM collection and returns whether it succeeded.
     */
    public static boolean copyVideoToGallery(Context context, String path) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // Below API 29 the file is copied straight into public DCIM; from API 29 shared
            // storage is written through MediaStore in c.
            if (Build.VERSION.SDK_INT < 29) {
                File copyFileToDirectory = a(new File(path), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
                if (copyFileToDirectory == null || !copyFileToDirectory.exists()) {
                    return false;
                }
                // The scan broadcast names the copied file, not the source, so the gallery indexes
                // the new DCIM entry.
                ApplicationProvider.getApplication().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + copyFileToDirectory)));
                return true;
            }
            return c(context, path);
        }
        return ((Boolean) ipChange2.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, path})).booleanValue();
    }

    @RequiresApi(api = 29)
    public static boolean c(Context context, String path) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            File file = new File(path);
            ContentValues contentValues = new ContentValues();
            // The display name and title both come from the source file name, and the MIME type is
            // always video/mp4, whatever the actual container.
            contentValues.put("_display_name", file.getName());
            contentValues.put("title", file.getName());
            contentValues.put("mime_type", "video/mp4");
            long currentTimeMillis = System.currentTimeMillis();
            contentValues.put("date_modified", Long.valueOf(currentTimeMillis));
            contentValues.put("date_added", Long.valueOf(currentTimeMillis));
            // relative_path places the row in the top-level DCIM folder of shared storage.
            contentValues.put("relative_path", "DCIM");
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            // insert can return null, for example when the provider rejects the row; that case is
            // handled below by skipping the copy.
            Uri insert = contentResolver.insert(uri, contentValues);
            OutputStream outputStream = null;
            BufferedInputStream bufferedInputStream = null;
            boolean success = true;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(path));
                if (insert != null) {
                    outputStream = contentResolver.openOutputStream(insert);
                }
                if (outputStream != null) {
                    byte[] bArr = new byte[4096];
                    while (true) {
                        int read = bufferedInputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(bArr, 0, read);
                    }
                    outputStream.flush();
                } else {
                    // With no output stream there is nothing to clean up in MediaStore beyond the
                    // source stream, and the method reports false.
                    a(bufferedInputStream);
                    success = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Any IOException, including a missing source file, deletes the row just inserted,
                // so no empty or partial video stays listed.
                a(outputStream, bufferedInputStream);
                if (insert != null) {
                    contentResolver.delete(insert, null, null);
                }
                success = false;
            } catch (Throwable th) {
                a(outputStream, bufferedInputStream);
                throw th;
            }
            if (success) {
                // Streams are closed only after a complete copy. The scan broadcast names the DCIM
                // directory rather than the single file.
                a(outputStream, bufferedInputStream);
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                ApplicationProvider.getApplication().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + externalStoragePublicDirectory.getAbsolutePath())));
            }
            return success;
        }
        return ((Boolean) ipChange2.ipc$dispatch("c.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, path})).booleanValue();
    }

    /**
     * Reads a text file line by line with the platform default charset, ending every line with
     * '\n'. So "a\r\nb" becomes "a\nb\n", and an empty file gives an empty string.
     */
    public static String readTextFile(String path) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            File file = new File(path);
            StringBuilder sb = new StringBuilder();
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                    sb.append('\n');
                }
                bufferedReader.close();
                return sb.toString();
            } catch (Exception e) {
                a(bufferedReader);
                // Any read error, including a missing file, also returns an empty string, so
                // failure and an empty file look the same to callers.
                return "";
            }
        } else {
            return (String) ipChange2.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{path});
        }
    }
}
