/*
 * Scales a bitmap down to the device's target image size on an AsyncTask worker, then saves it to
 * the disk cache and returns the saved path. Scaling happens only when the cropper setting is
 * inactive and the bitmap exceeds the target bounds. When the Context has been collected or the
 * input is null, no file is written and the result is null.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.android.pissarro.util.SizeUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

public class BitmapSaveTask extends AsyncTask<Bitmap, Void, String> {
    /**
     * Held weakly so that a pending task does not keep the Context alive; compressBitmap checks it
     * first.
     */
    private WeakReference<Context> contextRef;

    @Override
    public String doInBackground(Bitmap... params) {
        return compressBitmap(params);
    }

    public BitmapSaveTask(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * Only params[0] is read; any further bitmaps are ignored.
     */
    public String compressBitmap(Bitmap... params) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        BitmapSize imageSize = SizeUtils.getImageSize(context);
        Bitmap input = params[0];

        if (input == null) {
            return null;
        }

        if (!PissarroSettings.getInstance().isCropperActive()) {
            if (input.getWidth() > imageSize.getWidth() ||
                    input.getHeight() > imageSize.getHeight()) {
                //按比例缩放
                Matrix matrix = new Matrix();
                // The smaller of the two ratios keeps the aspect ratio and fits both bounds; for
                // example, 4000x3000 into 1080x1920 gives dx 0.27 and dy 0.64, so ratio 0.27
                // yields about 1080x810.
                float dx = (float) imageSize.getWidth() / input.getWidth();
                float dy = (float) imageSize.getHeight() / input.getHeight();
                float ratio = Math.min(dx, dy);
                matrix.setScale(ratio, ratio);
                try {
                    // If this allocation runs out of memory, input keeps the unscaled bitmap and
                    // that is what gets saved.
                    input = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix,
                            false);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

            }
        }
        // The current epoch milliseconds serve as the file name, so two saves in the same
        // millisecond share a name.
        return ImageDiskCache.saveBitmap(context, input, String.valueOf(new Date().getTime()));
    }

}
