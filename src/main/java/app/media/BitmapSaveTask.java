/*
 * Saves a bitmap to the disk cache off the main thread and returns what ImageDiskCache.saveBitmap
 * returns. Unless original size is set, a bitmap larger than the allowed maximum is first shrunk
 * to fit it.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.external.BitmapSize;
import com.taobao.android.pissarro.util.BitmapSizeUtil;

import java.lang.ref.WeakReference;
import java.util.Date;

public class BitmapSaveTask extends AsyncTask<Bitmap, Void, String> {
    /**
     * A weak reference means a pending task does not keep the context alive; once the context is
     * collected, the save returns null.
     */
    private WeakReference<Context> contextRef;

    public BitmapSaveTask(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public String doInBackground(Bitmap... params) {
        return saveBitmap(params);
    }

    /**
     * Does the same work as doInBackground but runs on the calling thread; only the first bitmap
     * is used.
     */
    public String saveBitmap(Bitmap... params) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }

        BitmapSize maxSize = BitmapSizeUtil.getMaxSize(context);
        Bitmap bitmap = params[0];
        if (bitmap == null) {
            return null;
        }
        if (!PissarroSettings.getInstance().isOriginalSize()
                && (bitmap.getWidth() > maxSize.getWidth() || bitmap.getHeight() > maxSize.getHeight())) {
            Matrix matrix = new Matrix();
            //按照指定的最大值生成缩略图，小于指定的宽高，原样输出
            float scale = Math.min((float) maxSize.getWidth() / bitmap.getWidth(), (float) maxSize.getHeight() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            try {
                Bitmap thumbBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                bitmap = thumbBitmap;
            } catch(OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        // The current time in milliseconds serves as the name key.
        return ImageDiskCache.saveBitmap(context, bitmap, String.valueOf(new Date().getTime()));
    }
}
