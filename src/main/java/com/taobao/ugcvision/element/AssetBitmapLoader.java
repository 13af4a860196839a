/*
 * Decodes a bitmap from the app's assets using the shared app context.
 */
package com.taobao.ugcvision.element;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.ResourceUtils2;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapLoader {
    /**
     * Returns null when the asset cannot be opened or BitmapFactory cannot decode the stream; an
     * IOException is printed, not thrown.
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        AssetManager am = ResourceUtils2.getAppContext().getAssets();
        InputStream open = null;
        try {
            open = am.open(path);
            bitmap = BitmapFactory.decodeStream(open);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close only if open succeeded; a close failure is printed, so a decoded bitmap is
            // still returned.
            if (open != null) {
                try {
                    open.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
