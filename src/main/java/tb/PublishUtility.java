package tb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taobao.interact.publish.service.BitmapSize;
import com.taobao.interact.publish.service.PublishConfig;

import java.io.FileOutputStream;

/**
 * The interact picker's compression of a picked picture, written from its caller (the camera and
 * gallery screens run it off the main thread before they close): when the request asks for
 * compression, a picture larger than the request's target size is written back in place, scaled
 * down to fit it (JPEG).
 */
public class PublishUtility {

    public static void compressImage(String path) throws Exception {
        PublishConfig config = PublishEnvironment.getInstance().getPublishConfig();
        BitmapSize target = config.getTargetSize();
        if (!config.isRequestCompress() || target == null || target.getWidth() <= 0 || target.getHeight() <= 0) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }
        float scale = Math.min((float) target.getWidth() / bounds.outWidth, (float) target.getHeight() / bounds.outHeight);
        if (scale >= 1f) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(bounds.outWidth * scale)),
                Math.max(1, Math.round(bounds.outHeight * scale)), true);
        FileOutputStream out = new FileOutputStream(path);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
