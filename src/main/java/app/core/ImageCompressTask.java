/*
 * Prepares one picked image for use, off the main thread, by copying its path, sequence and id
 * into an Image and re-encoding the pixels when needed. A bounds-only decode reads the size first;
 * images larger than the screen, not PNG or JPEG, or carrying an EXIF rotation are decoded with
 * subsampling, rotated upright and saved to a new file. Every path ends in copyToCache, which on
 * Android Q and later copies the file into the cache directory.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;

import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.Image;
import app.media.BitmapUtils;
import app.media.ImageFileWriter;
import app.media.MediaFileUtils;
import com.taobao.taopai.business.image.util.ScreenSize;
import com.taobao.taopai.business.util.FileUtils2;

import java.io.File;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class ImageCompressTask extends AsyncTask<MediaImage, Void, Image> {
    private Context context;
    private Config config;

    public ImageCompressTask(Context context) {
        this.context = context;
        this.config = ImageConfigManager.getInstance().getConfig();
    }

    @Override
    public Image doInBackground(MediaImage... params) {
        return compress(params);
    }

    public Image compress(MediaImage... params) {
        MediaImage media = params[0];
        String path = media.getPath();
        final Image image = new Image();
        image.setPath(path);
        image.setSequence(media.getSequence());
        image.id = String.valueOf(media.getId());

        int exif = MediaFileUtils.getExifRotation(path);
        // With caching enabled, GIFs skip decoding entirely so their frames are not flattened into
        // one bitmap.
        if (config.isEnableCache() && ImageFormats.isGif(media.getMimeType()))
            return copyToCache(image);

        BitmapSize void_size = ScreenSize.getBitmapSize(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth/outHeight without allocating pixels, so a large photo
        // can be measured cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example, a 4000x3000 JPEG on a 1080x1920 screen exceeds the width limit and is
        // resampled, while a 800x600 upright JPEG keeps its original file.
        if ((options.outWidth > void_size.getWidth() || options.outHeight > void_size.getHeight())
                || !ImageFormats.isPngOrJpeg(media.getMimeType())
                || exif != 0) {
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, void_size.getWidth(), void_size.getHeight());
            options.inJustDecodeBounds = false;

            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
                // A failed decode falls back to the original path rather than returning nothing.
                if (bitmap == null) {
                    return copyToCache(image);
                }
                if (exif != 0) {
                    final Matrix m = new Matrix();
                    m.reset();
                    // Rotating by the EXIF angle bakes the orientation into the pixels so the
                    // saved file displays upright without EXIF data.
                    m.setRotate(exif);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
                // The file name is the numeric sum of the current time and this task's hash, so
                // tasks running in the same millisecond usually get different names.
                String tmp = String.valueOf(System.currentTimeMillis() + hashCode());
                path = ImageFileWriter.saveBitmap(context, bitmap, tmp);
                image.setPath(path);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
            return copyToCache(image);
        } else {
            return copyToCache(image);
        }
    }

    /**
     * Paths are parsed as content Uris here; the copy goes to cache/q_copy/<millis>, and any
     * failure leaves the image path unchanged.
     */
    private Image copyToCache(Image image) {
        // On Android Q and later the image is copied into the app's cache directory
        if (BuildUtils.isAndroidQOrLater()) {
            try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(Uri.parse(image.getPath()), "r")) {
                File cacheFileDir = new File(context.getCacheDir(), "q_copy/" + System.currentTimeMillis());
                // Creates the q_copy directory; the timestamp names the copied file itself.
                cacheFileDir.getParentFile().mkdirs();
                FileUtils2.copyDescriptorToFile(fd.getParcelFileDescriptor(), cacheFileDir);
                image.setPath(cacheFileDir.getAbsolutePath());
            } catch (Throwable e) {
                e.toString();

            }
        }
        return image;
    }
}
