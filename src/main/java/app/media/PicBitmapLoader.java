/*
 * Produces bitmaps of publishable pictures: local files are decoded with power-of-two subsampling
 * and EXIF rotation, while remote ones are fetched and awaited on a latch. renderPic chains the
 * steps: it takes a target side from getScaledSize, loads the bitmap, optionally crops it, scales
 * it through ImageCompressor2, then optionally runs a filter through ImageEditHelper. Both waits
 * block the calling thread until a listener or callback counts the latch down.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.android.publisher.sdk.editor.data.Filter;
import com.taobao.taopai.business.image.helper.api.BitmapCallback;

import app.core.ImageCompressor2;
import app.core.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.CountDownLatch;

public class PicBitmapLoader {
    /**
     * Returns null when the file is missing or undecodable, the remote fetch fails or the wait is
     * interrupted; size is only used for local files.
     */
    public static Bitmap loadBitmap(final UgcPic pic, int size) {
        Bitmap result;
        if (pic.isLocalFile()) {
            result = decodeSampledBitmap(pic.getOriginPath(), size);
        } else {
            // Remote pictures are fetched asynchronously; block until the fetch finishes
            final Bitmap[] bitmaps = new Bitmap[1];
            final CountDownLatch latch = new CountDownLatch(1);
            com.taobao.phenix.intf.b.g()
                    .a(pic.getRemotePath())
                    .succListener(new ResultListener<ImageSuccessEvent>() {
                        @Override
                        public boolean onHappen(ImageSuccessEvent event) {
                            BitmapDrawable drawable = event.getDrawable();
                            if (drawable != null && drawable.getBitmap() != null) {
                                bitmaps[0] = drawable.getBitmap();
                            }
                            // Counted down even when the drawable carries no bitmap, so the
                            // waiting thread wakes and returns null.
                            latch.countDown();
                            return false;
                        }
                    })
                    .failListener(new ResultListener<ErrorEvent2>() {
                        @Override
                        public boolean onHappen(ErrorEvent2 event) {
                            // The failure path must also release the latch, since latch.await
                            // below has no timeout and would block forever.
                            latch.countDown();
                            return false;
                        }
                    })
                    .fetch();

            try {
                latch.await();
                result = bitmaps[0];
            } catch (InterruptedException e) {
                result = null;
            }
        }
        return result;
    }

    private static Bitmap decodeSampledBitmap(String srcPath, int reqSize) {
        Bitmap bitmap;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);

        int width = options.outWidth;
        int height = options.outHeight;

        // reqSize must be positive because it is a divisor; for a 4000x3000 image and reqSize 1200
        // this gives max(3, 2) = 3, which is then rounded down to 2.
        int inSampleSize = Math.max(1, Math.max(width / reqSize, height / reqSize));
        if (inSampleSize > 1) {
            final int power = sampleSizeFor(inSampleSize);
            inSampleSize = power;
        }

        FileInputStream stream;
        try {
            stream = new FileInputStream(srcPath);
        } catch (FileNotFoundException e) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inSampleSize = inSampleSize;
        opts.inMutable = true;
        bitmap = BitmapFactory.decodeStream(stream, null, opts);
        IoUtils.closeQuietly(stream);
        // A file that opens but does not decode returns here, before the EXIF rotation step.
        if (bitmap == null) return null;
        int exifOrientation = MediaFileUtils.getExifRotation(srcPath);
        if (exifOrientation != 0) {
            final Matrix matrix = new Matrix();
            matrix.postRotate(exifOrientation);
            // Rotation builds a new bitmap turned by the EXIF degrees, with filtering on so the
            // resampled pixels are smoothed.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;

    }

    /**
     * Returns null only when the picture cannot be loaded; a crop or filter is applied only when
     * its argument is non-null.
     */
    public static Bitmap renderPic(ImageEditHelper imageEditHelper, Activity activity, UgcPic pic, Filter filter, Crop crop) {
        // Remote pictures keep Integer.MAX_VALUE as the target side, because the fetched bitmap is
        // not subsampled by loadBitmap.
        int size = Integer.MAX_VALUE;
        String path = pic.isLocalFile() ? pic.getOriginPath() : pic.getRemotePath();
        if (pic.isLocalFile()) {
            // Only x is used here; y from getScaledSize is a quality value, not a length.
            size = getScaledSize(pic.getOriginPath()).x;
        }
        Bitmap bitmap = loadBitmap(pic, size);
        if (bitmap == null) {
            return null;
        }

        if (crop != null) {
            // computeSampleSize tells the crop how many times smaller the loaded bitmap is than
            // the picture's full bounds.
            Bitmap cropBitmap = BitmapUtils.cropBitmap(computeSampleSize(activity, path, bitmap), bitmap, crop);
            bitmap = cropBitmap;
        }
        bitmap = ImageCompressor2.rotateAndScale(bitmap, 0, size);
        if (filter != null) {
            // The filter result is delivered through a callback; wait for it
            final Bitmap[] bitmaps = new Bitmap[1];
            final CountDownLatch latch = new CountDownLatch(1);
            imageEditHelper.setBitmap(bitmap);
            imageEditHelper.setFilterIndex(filter.filterId);
            // level is a percentage, so a level of 80 becomes a strength of 0.8.
            imageEditHelper.setStrength(filter.level / 100f);
            imageEditHelper.request(new BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    bitmaps[0] = bitmap;
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
            }
            // If the wait was interrupted before the callback ran, the slot is still null and the
            // method returns null.
            bitmap = bitmaps[0];
        }

        return bitmap;
    }

    // Largest power of two not greater than the input
    private static int sampleSizeFor(final int input) {
        int rounded = 0;

        // For input 6 the loop passes 1, 2 and 4, stops at 8 with rounded at 3, and returns 2^2 =
        // 4; input 1 returns 1.
        while (input >= Math.pow(2.0, rounded)) {
            rounded++;
        }

        return (int) Math.pow(2.0, rounded - 1);
    }

    /**
     * Returns the target side length in x and the quality to use in y.
     */
    public static Point getScaledSize(String srcPath) {
        // Only the image bounds are read, so no pixel data is decoded here.
        int maxPixelSize = PublishConfig.getMaxPixelCount();
        int maxPixelQuality = PublishConfig.getMaxPixelQuality();
        int middlePixelSize = PublishConfig.getMiddlePixelCount();
        int middlePixelQuality = PublishConfig.getMiddlePixelQuality();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int size = width * height;
        int outSide = 0;
        int outQuality = 0;
        if (size > maxPixelSize) {
            // Scales the longer side so the pixel count lands near the maximum: with a 3,000,000
            // limit, a 4000x3000 image gives sqrt(0.25) * 4000 = 2000.
            outSide = (int) (Math.sqrt((float) maxPixelSize / size) * Math.max(width, height));
            outQuality = maxPixelQuality;
        } else if (size >= middlePixelSize) {
            outSide = Math.max(width, height);
            outQuality = maxPixelQuality;
        } else {
            outSide = Math.max(width, height);
            outQuality = middlePixelQuality;
        }
        Point point = new Point(outSide, outQuality);
        return point;
    }

    private static int computeSampleSize(Context context, String path, Bitmap bitmap) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds of the file on disk are compared with the already decoded bitmap to recover
        // how much it was shrunk.
        BitmapFactory.decodeFile(path, options);
        int targetWidth = bitmap.getWidth();
        int targetHeight = bitmap.getHeight();

        // The swap here together with the swapped arguments below leaves unrotated
        // images compared as is, and compares rotated images (6, 8) against swapped sides
        int orientation = ExifHelper.getExifOrientation(context, Uri.fromFile(new File(path)));
        if (orientation != 6 && orientation != 8) {
            int temp = targetWidth;
            targetWidth = targetHeight;
            targetHeight = temp;
        }
        return calculateInSampleSize(options, targetHeight, targetWidth);
    }

    private static int calculateInSampleSize(@NonNull final BitmapFactory.Options options,
                                             int reqHeight, int reqWidth) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Example: a 4000x3000 file against an unrotated 1000x750 bitmap doubles from 1 to 2 to 4,
        // where 3000 / 4 = 750 and 4000 / 4 = 1000 no longer exceed the bitmap sides.
        if (height > reqWidth || width > reqHeight) {
            while (height / inSampleSize > reqWidth || width / inSampleSize > reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
