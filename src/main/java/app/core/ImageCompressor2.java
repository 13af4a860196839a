/*
 * Shrinks picked photos so their longer edge fits a pixel limit, turns the pixels upright using
 * the orientation stored in the file, and saves them as JPEG. decodeSampled does the work: a
 * bounds-only decode picks a power-of-two sample size, a full decode follows, and then either
 * rotateAndScale (Matrix) or resizeWithCv (native resize) finishes the bitmap, chosen by a
 * PublishConfig2 setting. compressAll runs one CompressTask per UgcPic in turn. Each task writes
 * the compressed path, size and optional main colour back into its UgcPic and reports decode and
 * save times to AppMonitor.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.jni.BmpResizeHelper;
import com.taobao.android.publisher.modules.pick.cropImage.CloseUtils;
import com.taobao.android.publisher.util.FileUtils2;
import com.taobao.android.publisher.util.Logger;
import com.taobao.android.publisher.util.PublishConfig2;
import com.taobao.android.publisher.util.UiUtils2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 多图压缩
 */
public class ImageCompressor2 {

    /**
     * Each method checks this static hook first; when it is set, the call and its arguments go to
     * it and the method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Longest edge in pixels and JPEG quality given to each CompressTask; the constructor always
     * overwrites both defaults.
     */
    private int maxSize = 1242;
    private int quality = 100;

    private Context context;

    public ImageCompressor2(Context context, int maxSize, int quality) {
        this.context = context;
        this.maxSize = maxSize;
        this.quality = quality;
    }

    /**
     * Tasks run synchronously on the calling thread, so this blocks until every picture is
     * handled; a failing task logs and the loop goes on.
     */
    public void compressAll(@NonNull List<UgcPic> pictures) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, pictures});
            return;
        }
        for (final UgcPic pic : pictures) {
            new CompressTask(pic, maxSize, quality).run();
        }
    }

    /**
     * Returns null when decoding fails, otherwise whatever UiUtils2.saveBitmap returns for the
     * JPEG it writes.
     */
    public static String compressToFile(Context context, String imagePath, int size, int quality) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;II)Ljava/lang/String;", new Object[]{context, imagePath, new Integer(size), new Integer(quality)});
        }
        Bitmap bitmap = decodeSampled(imagePath, size);
        if (bitmap == null) return null;
        return UiUtils2.saveBitmap(bitmap, context, Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * Returns an upright bitmap whose longer edge is at most maxSize, or null if the file can't be
     * opened, decoded or processed. The first decode reads only the dimensions so the real decode
     * can be subsampled and use less memory.
     */
    public static Bitmap decodeSampled(String srcPath, int maxSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Landroid/graphics/Bitmap;", new Object[]{srcPath, new Integer(maxSize)});
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Integer division keeps sample at or below the real ratio, and the max with 1 covers
        // small images. Example: 4000x3000 with maxSize 1242 gives max(3, 2) = 3, floored to 2, so
        // the decode is about 2000x1500 and the resize step brings the longer edge to 1242.
        int sample = Math.max(1, Math.max(width / maxSize, height / maxSize));
        if (sample > 1) {
            sample = floorPowerOfTwo(sample);
        }
        // A missing file on this second open yields null; the stream is closed right after
        // decoding, before any rotation or resize.
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(srcPath);
        } catch (FileNotFoundException e) {
            return null;
        }
        final BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
        resizeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        resizeOptions.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeStream(inputStream, null, resizeOptions);
        CloseUtils.closeQuietly(inputStream);
        if (decoded == null) {
            return null;
        }
        // The file's orientation is applied to the pixels here, which is why callers can treat the
        // result as unrotated.
        int degree = FileUtils2.getPhotoRotation(srcPath);
        Bitmap resized;
        if (PublishConfig2.getPicResizeAreaPercent() == 1) {
            resized = rotateAndScale(decoded, degree, maxSize);
        } else {
            resized = resizeWithCv(decoded, degree, maxSize);
        }
        if (resized == null) {
            return null;
        }
        return resized;
    }

    /**
     * Largest power of two not above value. For 3 the loop stops with flo at 2 because 3 < 4, flo
     * drops to 1, and 2 is returned; 8 returns 8. Only called with values above 1.
     */
    private static int floorPowerOfTwo(int value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{new Integer(value)})).intValue();
        }
        int flo = 0;
        while (value >= Math.pow(2, flo)) flo++;
        flo--;
        return (int) Math.pow(2, flo);
    }

    public static Bitmap rotateAndScale(Bitmap srcBitmap, int degree, int maxSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{srcBitmap, new Integer(degree), new Integer(maxSize)});
        }
        final int sw = srcBitmap.getWidth(), sh = srcBitmap.getHeight();
        // Scale is a divisor and never below 1, so images only shrink; taking the larger ratio
        // keeps both edges within maxSize and the aspect ratio unchanged. 2000x1500 with maxSize
        // 1242 gives about 1.61, so about 1242x931.
        final float scale = (sw > maxSize || sh > maxSize) ? Math.max(sw / (float) maxSize, sh / (float) maxSize) : 1;
        if (scale == 1 && degree == 0) {
            return srcBitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        matrix.postScale(1 / scale, 1 / scale);
        Bitmap target = Bitmap.createBitmap(srcBitmap, 0, 0, sw, sh, matrix, true);
        // On this path the source is recycled, so callers must use only the returned bitmap.
        srcBitmap.recycle();
        return target;
    }

    /**
     * Same scale rule as rotateAndScale, but rotation is done by Matrix first and the shrink by
     * BmpResizeHelper into a new ARGB_8888 bitmap.
     */
    public static Bitmap resizeWithCv(Bitmap srcBitmap, int degree, int maxSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("b.(Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{srcBitmap, new Integer(degree), new Integer(maxSize)});
        }
        try {
            final int sw = srcBitmap.getWidth(), sh = srcBitmap.getHeight();
            final float scale =
                    (sw > maxSize || sh > maxSize) ? Math.max(sw / (float)maxSize, sh / (float)maxSize) : 1;
            if (scale == 1 && degree == 0) {
                return srcBitmap;
            }
            Bitmap rotateBitmap;
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                rotateBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, sw, sh, matrix, true);
            } else {
                rotateBitmap = srcBitmap;
            }
            if (scale == 1) {
                return rotateBitmap;
            }
            // Size comes from the rotated bitmap, so a 90 or 270 degree turn has already swapped
            // width and height.
            Bitmap target = Bitmap.createBitmap(
                    (int)(rotateBitmap.getWidth() / scale),
                    (int)(rotateBitmap.getHeight() / scale),
                    Bitmap.Config.ARGB_8888);
            Logger.logError("CompressHelper", BmpResizeHelper.resizeBitmap(rotateBitmap, target));
            return target;
        } catch (Throwable e) {
            Logger.logError("CompressHelper","process bitmap by cv failed");
            return null;
        }
    }


    /**
     * Inner class: run reads context and maxSize from the enclosing compressor but saves with its
     * own quality.
     */
    public class CompressTask implements Runnable {
        public static transient volatile IpChange $ipChange;
        private UgcPic pic;
        private int maxSize;
        private int quality;

        public CompressTask(UgcPic pic, int maxSize, int quality) {
            this.pic = pic;
            this.maxSize = maxSize;
            this.quality = quality;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }

            try {
                // Decode time is reported as Read-Image even when the bitmap comes back null.
                long loadStart = System.currentTimeMillis();
                Bitmap bitmap = ImageCompressor2.decodeSampled(pic.getOriginPath(), ImageCompressor2.this.maxSize);
                //相册压缩时间统计
                DimensionValueSet dimensionValueSet2 = DimensionValueSet.create().setValue(
                        "pixelsCountType", HomeMvConstants.QualityLevels.toQualityLevel(pic.getWidth() * pic.getHeight()));
                MeasureValueSet measureValueSet2 = MeasureValueSet.create()
                        .setValue("loadTime", System.currentTimeMillis() - loadStart);
                AppMonitor.Stat.commit("Flipped", "Read-Image", dimensionValueSet2, measureValueSet2);
                if (bitmap != null) {
                    //压缩成功
                    if (PublishConfig2.needGetMainColor()) { //需要取图片主色
                        // Stored as lowercase #rrggbb without alpha, e.g. red 255, green 128, blue
                        // 0 gives "#ff8000".
                        int color = new OctreeQuantizer().dominantColor(bitmap);
                        String temp  = String.format("#%02x%02x%02x",
                                Color.red(color), Color.green(color), Color.blue(color));
                        pic.setMainColor(temp);
                    }

                    loadStart = System.currentTimeMillis();
                    String compressPath = UiUtils2.saveBitmap(bitmap, ImageCompressor2.this.context, Bitmap.CompressFormat.JPEG, quality);
                    pic.setCompressWidth(bitmap.getWidth());
                    pic.setCompressHeight(bitmap.getHeight());
                    pic.setCompressPath(compressPath);
                    // Rotation is reset because decodeSampled already turned the pixels upright.
                    pic.setRotate(0);
                    //相册压缩时间统计
                    DimensionValueSet dimensionValueSet = DimensionValueSet.create().setValue(
                            "pixelsCountType", HomeMvConstants.QualityLevels.toQualityLevel(pic.getWidth() * pic.getHeight()));
                    MeasureValueSet measureValueSet = MeasureValueSet.create()
                            .setValue("loadTime", System.currentTimeMillis() - loadStart);
                    AppMonitor.Stat.commit("Flipped", "Convert-Image", dimensionValueSet, measureValueSet);
                }
            } catch (Throwable e) {
                // Failures stay inside this picture; its compressed fields keep whatever was set
                // before the error.
                Logger.logError("CompressHelper", "compress picture failed: " + e);
            }

        }
    }

}
