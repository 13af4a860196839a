/*
 * Writes a Bitmap into MediaStore's shared image collection as a PNG. saveBitmap asks
 * createImageUri to insert a new image row, then opens that row's file descriptor for read-write
 * and compresses the bitmap into it. Once the stream is closed, it broadcasts a media-scanner
 * request for the URI. Both methods first check the static $ipChange hook; when it is set, the
 * call is handed to it and the local body does not run.
 */
package app.media;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
    /**
     * When non-null, both methods forward their arguments to this object's ipc$dispatch instead of
     * running their own code; volatile makes a hook set on another thread visible at once.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 创建要保存的图片uri
     */
    public static Uri createImageUri(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/net/Uri;", new Object[]{context});
        }
        ContentValues values = new ContentValues();
        // No file extension is added to the display name; the MIME_TYPE below carries the format.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Returns the content URI of the new row, which saveBitmap then opens for writing.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 保存bitmap对象
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;)V", new Object[]{context, bitmap});
            return;
        }
        // The null check runs before createImageUri, so a null bitmap leaves MediaStore without a
        // new row.
        if (bitmap == null) {
            return;
        }
        Uri uri = createImageUri(context);
        ParcelFileDescriptor pfd = null;
        FileOutputStream fos = null;

        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "rw");
            fos = new FileOutputStream(pfd.getFileDescriptor());
            // PNG is lossless, so the quality of 100 is ignored; the format matches the image/png
            // MIME type set in createImageUri.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    // Flush and close happen before the broadcast so the scanner sees the finished
                    // file; no broadcast is sent if the stream was never opened.
                    fos.flush();
                    fos.close();
                    //这是系统的广播。保存Bitmap后需要发送该广播，dcim目录才会收到广播然后就可以去手机目录找到我们保存的图片了
                    Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScannerIntent.setData(uri);
                    context.sendBroadcast(mediaScannerIntent);
                }
                // The descriptor is closed after the stream built on it.
                if (pfd != null)
                    pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
