/*
 * Extends the default image loader, storing the Handler passed at construction, and supplies a
 * bitmap processor that turns a decoded bitmap upright using the EXIF rotation of its source file.
 */
package com.taobao.taopai.business.pose.edit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.support.annotation.NonNull;

import app.media.MediaFileUtils;
import com.taobao.ugcvision.alipuzzle.loader.DefaultImageLoader;

import app.media.BitmapProcessor;

public class PoseImageLoader extends DefaultImageLoader {

    private Handler handler;

    public PoseImageLoader(Handler handler) {
        this.handler = handler;
    }

    public static class RotateProcessor implements BitmapProcessor {
        public String path;

        public RotateProcessor(String path) {
            this.path = path;
        }

        @Override
        public String getName() {
            return "rotate";
        }

        @Override
        public Bitmap process(@NonNull String key, @NonNull BitmapProcessor.BitmapCreator creator, @NonNull Bitmap bitmap) {
            try {
                // The rotation is read from path, not from key, so the processor must be built
                // with the same file the bitmap was decoded from.
                int rotate = MediaFileUtils.getExifRotation(path);
                if (rotate != 0) {
                    Matrix m = new Matrix();
                    m.reset();
                    m.setRotate(rotate);
                    // The matrix gives a new bitmap with filtering on; for 90 or 270 degrees its
                    // width and height swap.
                    return Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(), m, true);
                } else {
                    return bitmap;
                }
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError the unrotated bitmap is returned, so loading still yields an
                // image.
                e.printStackTrace();
                return bitmap;
            }

        }
    }
}
