package tb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.service.BitmapSize;
import com.taobao.interact.publish.service.PublishConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The interact picker's result pictures (written from its callers, the multi picker and the
 * preview): off the main thread, each picked picture larger than the request's target size
 * (PublishConfig.getTargetSize, when the request asks for compression) is written scaled down as a
 * JPEG into the picker's cache and its snapshot points there; the others stay as they are. The
 * callback gets the list in pick order.
 */
public class ImageCompressor {

    public interface ResultCallback {
        void onResult(ArrayList<ImageSnapshot> resultList);
    }

    private final Activity activity;
    private final ArrayList<ImageSnapshot> snapshots;

    public ImageCompressor(Activity activity, ArrayList<ImageSnapshot> snapshots) {
        this.activity = activity;
        this.snapshots = snapshots == null ? new ArrayList<ImageSnapshot>() : snapshots;
    }

    public void compress(final ResultCallback callback) {
        final File dir = StorageHelper.getCacheDir(activity);
        final PublishConfig config = PublishEnvironment.getInstance().getPublishConfig();
        new AsyncTask<Void, Void, ArrayList<ImageSnapshot>>() {
            @Override
            protected ArrayList<ImageSnapshot> doInBackground(Void... params) {
                ArrayList<ImageSnapshot> result = new ArrayList<>();
                for (int i = 0; i < snapshots.size(); i++) {
                    result.add(compressOne(snapshots.get(i), config, new File(dir, "interact_" + System.currentTimeMillis() + "_" + i + ".jpg")));
                }
                return result;
            }

            @Override
            protected void onPostExecute(ArrayList<ImageSnapshot> result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        }.execute();
    }

    public static ImageSnapshot compressOne(ImageSnapshot snapshot, PublishConfig config, File out) {
        BitmapSize target = config.getTargetSize();
        if (!config.isRequestCompress() || target == null || target.getWidth() <= 0 || target.getHeight() <= 0) {
            return snapshot;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(snapshot.getPath(), bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0
                && bounds.outWidth <= target.getWidth() && bounds.outHeight <= target.getHeight()) {
            return snapshot;
        }
        Bitmap bitmap = ImageLoader.decode(snapshot.getPath(), target.getWidth(), target.getHeight());
        if (bitmap == null) {
            return snapshot;
        }
        float scale = Math.min(1f, Math.min((float) target.getWidth() / bitmap.getWidth(), (float) target.getHeight() / bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true) : bitmap;
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            return snapshot;
        }
        ImageSnapshot result = new ImageSnapshot(out.getAbsolutePath(), snapshot.getTime());
        return result;
    }
}
