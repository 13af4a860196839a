package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps a page's captured picture (written from its caller, the mini-app's snapshot bridge
 * AlibabaSnapshotExtension): shrunk within the limits asked for, written as a JPEG or PNG file in
 * the app's cache, and put into the user's gallery when asked.
 */
public class SnapshotUtils {

    /**
     * Returns the saved file's path. {@code limit}: shrink the picture to fit maxWidth x maxHeight,
     * keeping its proportions. Any format but "jpg" is written as PNG.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, boolean saveToGallery, int quality,
                                    int maxWidth, int maxHeight, String format, boolean limit) throws IOException {
        Bitmap picture = bitmap;
        if (limit && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
            picture = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        boolean jpg = "jpg".equalsIgnoreCase(format);
        File dir = new File(context.getCacheDir(), "snapshot");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "snapshot_" + System.currentTimeMillis() + (jpg ? ".jpg" : ".png"));
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, out);
        }
        if (saveToGallery) {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), picture, file.getName(), null);
        }
        return file.getAbsolutePath();
    }
}
