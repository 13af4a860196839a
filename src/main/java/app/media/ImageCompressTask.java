/*
 * Prepares one picked image for output on an AsyncTask thread. It reads the EXIF rotation, lets
 * GIFs through when the config allows, and decodes only the bounds to skip images already within
 * the maximum bitmap size. Other images are decoded sampled, rotated and saved. The returned Image
 * keeps the original path whenever no work is needed or the work fails, and gets a disk-cache path
 * otherwise.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.BitmapSize;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.DisplayUtils2;
import com.taobao.android.pissarro.util.ImageUtils;

public class ImageCompressTask extends AsyncTask<MediaImage, Void, Image> {


    private Config config;
    private Context context;

    @Override
    public Image doInBackground(MediaImage... images) {
        return compress(images);
    }

    public ImageCompressTask(Context context) {
        this.context = context;
        // The config is read once here, so later setting changes do not affect a task that is
        // already constructed.
        config = PissarroSettings.getInstance().getConfig();
    }

    public Image compress(MediaImage... originalImages) {
        // Only the first argument is used, and calling with none throws.
        MediaImage originalImage = originalImages[0];
        String originalImagePath = originalImage.getPath();
        Image image = new Image();
        image.setPath(originalImagePath);
        image.setSequence(originalImage.getSequence());
        int orientation = ImageUtils.getExifRotation(originalImagePath);
        //Gif processing
        if (config.isSupportGif() && ImageFormats.isGif(originalImage.getMimeType())) {
            // GIFs pass through without re-encoding when the config
            // allows GIFs.
            return image;
        }

        BitmapSize bitmapSize = DisplayUtils2.getMaxBitmapSize(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        //Load basic info.(width, height)
        ImageUtils.decodeBitmap(context, originalImagePath, options);

        // The image is kept unchanged only when it fits in both dimensions, is PNG or JPEG, needs
        // no rotation and is not an external content URI. For example, with a 1080x1920 limit, a
        // 1000x1800 JPEG at orientation 0 is returned as is, while the same file at orientation 90
        // is decoded and rotated.
        if (options.outWidth <= bitmapSize.getWidth()
                && options.outHeight <= bitmapSize.getHeight()
                && ImageFormats.isPngOrJpeg(originalImage.getMimeType())
                && orientation == 0
                && !ImageUtils.isExternalContentUri(originalImagePath)) {
            return image;
        }

        options.inSampleSize = SampleSizeCalculator.calculateSampleSize(options,
                bitmapSize.getWidth(), bitmapSize.getHeight());

        //Scale bitmap.
        options.inJustDecodeBounds = false;
        try {
            //Get scale bitmap.
            Bitmap bitmap = ImageUtils.decodeBitmap(context, originalImagePath, options);

            // A failed decode leaves the original path.
            if (bitmap == null) {
                return image;
            }

            //Rotate bitmap
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.setRotate(orientation);
                // Rotating by 90 or 270 degrees swaps the width and height of the result.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
            }

            //Bitmap compressed to storage
            String temp = String.valueOf(System.currentTimeMillis() + hashCode());
            String compressPath = ImageDiskCache.saveBitmap(context, bitmap, temp);
            image.setPath(compressPath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return image;
    }


}
