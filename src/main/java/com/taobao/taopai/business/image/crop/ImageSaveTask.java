/*
 * Writes one bitmap to a file on a background thread and returns the file path, or null, to
 * onPostExecute, which callers override as ImageClipActivity does. Unless adaptive mode is on, a
 * bitmap larger than the maximum bitmap size is first scaled down uniformly to fit it. The context
 * is held weakly, and the task returns null once that context has been collected.
 */
package com.taobao.taopai.business.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.taopai.business.image.util.DisplayUtils2;

import java.lang.ref.WeakReference;
import java.util.Date;

import app.core.ImageConfigManager;
import app.media.ImageFileWriter;

public class ImageSaveTask extends AsyncTask<Bitmap,Integer,String> {

    /**
     * The reference is weak so that a pending save does not keep the activity alive.
     */
    private WeakReference<Context> contextRef;

    public ImageSaveTask(Context context){
        contextRef = new WeakReference<>(context);
    }

    @Override
    public String doInBackground(Bitmap... params) {
        return saveBitmap(params);
    }

    /**
     * Only params[0] is used, so at least one element must be passed; any extra bitmaps are
     * ignored.
     */
    public String saveBitmap(Bitmap...params) {

        Context context = contextRef.get();
        if(context == null) return null;

        BitmapSize max = DisplayUtils2.getMaxBitmapSize(context);
        Bitmap bitmap = params[0];
        if(bitmap== null) return null;
        // 如果已经配置图片编辑间做图片缩放中间量,就不进行缩放
        if(!ImageConfigManager.getInstance().isAdaptiveMode()) {
            if (bitmap.getWidth() > max.getWidth() || bitmap.getHeight() > max.getHeight()) {
                Matrix matrix = new Matrix();
                float scaleX = (float) max.getWidth() / (float) bitmap.getWidth();
                float scaleY = (float) max.getHeight() / (float) bitmap.getHeight();
                // The smaller ratio keeps the aspect ratio and fits both bounds. For example,
                // 4000x3000 into 2048x2048 gives scaleX 0.512 and scaleY 0.683, so s = 0.512 and
                // the result is 2048x1536.
                float s = Math.min(scaleX, scaleY);
                matrix.setScale(s, s);
                try {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }

        // The file name is the current time in milliseconds.
        return ImageFileWriter.saveBitmap(context,bitmap,String.valueOf(new Date().getTime()));
    }
}
