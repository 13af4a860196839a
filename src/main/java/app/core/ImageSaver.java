/*
 * Writes a Bitmap into the device's shared image collection through MediaStore. saveBitmap first
 * asks insertImageUri for a new external images row, named by the current millisecond time and
 * typed image/png. It then opens that row's file descriptor in read-write mode and PNG-encodes the
 * bitmap into it. Failures are printed rather than thrown, and the media scanner broadcast is sent
 * only after an output stream was opened, flushed and closed.
 */
package app.core;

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

public class ImageSaver {
    public static transient volatile IpChange $ipChange;

    public static Uri insertImageUri(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Uri) change.ipc$dispatch("a.(Landroid/content/Context;)Landroid/net/Uri;", new Object[]{context});
        }
        ContentValues contentValues = new ContentValues();
        // Display name and date taken come from two separate clock reads, so they can differ by a
        // millisecond.
        contentValues.put("_display_name", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("mime_type", "image/png");
        // Returns the content resolver's result, which can be null when the insert does not
        // produce a row.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    public static void saveBitmap(Context context, Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;)V",
                    new Object[]{context, bitmap});
            return;
        }
        // A null bitmap does nothing at all, and no MediaStore row is created.
        if (bitmap != null) {
            FileOutputStream fileOutputStream = null;
            Uri insertImageUri = insertImageUri(context);
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = context.getContentResolver().openFileDescriptor(insertImageUri, "rw");
                fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Flush and close run before the scanner broadcast so the file is complete when it
                // is scanned; the descriptor is closed after the stream.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // let the media scanner pick up the new image
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(insertImageUri);
                        context.sendBroadcast(intent);
                    }
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
