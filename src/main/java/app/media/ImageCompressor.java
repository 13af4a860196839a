/*
 * Compresses picture files into JPEGs sized for publishing. compressAll runs one CompressTask per
 * UgcPic on the calling thread. Each task reads the source dimensions, then picks a longest side
 * and a JPEG quality, either from the constructor values or from PublishConfig pixel-count tiers.
 * It loads a subsampled, EXIF-rotated bitmap through loadScaledBitmap, optionally stores a
 * dominant color from ColorQuantizer, saves the JPEG and writes the compressed size and path back
 * to the UgcPic. loadScaledBitmap finishes with rotateAndScale or with the native resize in
 * resizeWithCv, depending on PublishConfig. Every method defers to its class's static $ipChange
 * hook when that hook is non-null.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.jni.BmpResizeHelper;

import app.media.PublishConstants.MonitorConstants;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class ImageCompressor {

    public static transient volatile IpChange $ipChange;

    /**
     * CompressTask reads the outer instance's private fields through these static accessors. Each
     * accessor returns the field directly unless the hook is set.
     */
    public static int getTargetSize(ImageCompressor compressor) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        return ($ipChange == null || !($ipChange instanceof IpChange)) ? compressor.targetSize : ((Number) $ipChange.ipc$dispatch("", new Object[]{compressor})).intValue();
    }

    public static int getQuality(ImageCompressor compressor) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        return ($ipChange == null || !($ipChange instanceof IpChange)) ? compressor.quality : ((Number) $ipChange.ipc$dispatch("", new Object[]{compressor})).intValue();
    }

    public static int getBigPixelCount(ImageCompressor compressor) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        return ($ipChange == null || !($ipChange instanceof IpChange)) ? compressor.bigPixelCount : ((Number) $ipChange.ipc$dispatch("", new Object[]{compressor})).intValue();
    }

    public static int getHighQuality(ImageCompressor compressor) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        return ($ipChange == null || !($ipChange instanceof IpChange)) ? compressor.highQuality : ((Number) $ipChange.ipc$dispatch("", new Object[]{compressor})).intValue();
    }

    public static int getSmallPixelCount(ImageCompressor compressor) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        return ($ipChange == null || !($ipChange instanceof IpChange)) ? compressor.smallPixelCount : ((Number) $ipChange.ipc$dispatch("", new Object[]{compressor})).intValue();
    }

    public static int getLowQuality(ImageCompressor compressor) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        return ($ipChange == null || !($ipChange instanceof IpChange)) ? compressor.lowQuality : ((Number) $ipChange.ipc$dispatch("", new Object[]{compressor})).intValue();
    }

    public static Context getContext(ImageCompressor compressor) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        return ($ipChange == null || !($ipChange instanceof IpChange)) ? compressor.context : (Context) $ipChange.ipc$dispatch("g.(Ltb/crj;)Landroid/content/Context;", new Object[]{compressor});
    }

    /**
     * -1 means not set.
     */
    private int targetSize = -1;

    /**
     * Like targetSize, -1 means not set. The tier-based settings in CompressTask apply only when
     * both values are -1.
     */
    private int quality = -1;
    private Context context;
    /**
     * Thresholds and qualities are copied from PublishConfig once in the constructor, so later
     * config changes do not reach an existing instance.
     */
    private final int bigPixelCount;
    private final int smallPixelCount;
    private final int highQuality;
    private final int lowQuality;

    public ImageCompressor(Context context, int targetSize, int quality) {
        this.context = context;
        this.targetSize = targetSize;
        this.quality = quality;
        this.bigPixelCount = PublishConfig.getMaxPixelCount();
        this.highQuality = PublishConfig.getMaxPixelQuality();
        this.smallPixelCount = PublishConfig.getMiddlePixelCount();
        this.lowQuality = PublishConfig.getMiddlePixelQuality();
    }

    /**
     * Leaves targetSize and quality unset, so each picture gets the tier-based settings.
     */
    public ImageCompressor(Context context) {
        this(context, -1, -1);
    }


    /**
     * Runs each task synchronously through run(), so this call blocks until every picture is done.
     * One failing picture does not stop the rest, because run catches every Throwable.
     */
    public void compressAll(@NonNull List<UgcPic> pics) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            for (UgcPic pic : pics) {
                CompressTask task = new CompressTask(pic);
                task.run();
            }
            return;
        }
        $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, pics});
    }

    public class CompressTask implements Runnable {

        public static transient volatile IpChange $ipChange;

        private UgcPic pic;

        public CompressTask(UgcPic pic) {
            this.pic = pic;
        }

        @Override
        public void run() {
            IpChange $ipChange = CompressTask.$ipChange;
            if ($ipChange == null || !($ipChange instanceof IpChange)) {
                // Any Throwable inside is caught and dropped, and pic fields set before the
                // failure keep their new values.
                try {
                    // Starts the read-image timing, which covers both the bounds decode and
                    // loadScaledBitmap.
                    long loadTime = System.currentTimeMillis();
                    BitmapFactory.Options optsCheckSize = new BitmapFactory.Options();
                    // Decodes only the header, which fills outWidth and outHeight without
                    // allocating pixels.
                    optsCheckSize.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(this.pic.getOriginPath(), optsCheckSize);
                    int oriWidth = optsCheckSize.outWidth;
                    int oriHeight = optsCheckSize.outHeight;
                    int oriPixelCount = oriWidth * oriHeight;
                    int targetWidth = -1;
                    int quality = -1;
                    // Above bigPixelCount, the longest side is shrunk by the square root of the
                    // pixel ratio so the result has about bigPixelCount pixels, at highQuality.
                    // From smallPixelCount up, the size is kept at highQuality; smaller images
                    // keep their size at lowQuality. For example, if bigPixelCount were 4,000,000,
                    // a 4000x3000 image (12,000,000 pixels) gives a ratio of sqrt(1/3) ≈ 0.577 and
                    // a targetWidth of 2309.
                    if (ImageCompressor.getTargetSize(ImageCompressor.this) == -1 && ImageCompressor.getQuality(ImageCompressor.this) == -1) {
                        if (oriPixelCount > ImageCompressor.getBigPixelCount(ImageCompressor.this)) {
                            double ratio = Math.sqrt(((float) ImageCompressor.getBigPixelCount(ImageCompressor.this)) / oriPixelCount);
                            targetWidth = (int) (Math.max(oriWidth, oriHeight) * ratio);
                            quality = ImageCompressor.getHighQuality(ImageCompressor.this);
                        } else if (oriPixelCount >= ImageCompressor.getSmallPixelCount(ImageCompressor.this)) {
                            targetWidth = Math.max(oriWidth, oriHeight);
                            quality = ImageCompressor.getHighQuality(ImageCompressor.this);
                        } else {
                            targetWidth = Math.max(oriWidth, oriHeight);
                            quality = ImageCompressor.getLowQuality(ImageCompressor.this);
                        }
                    } else {
                        // Otherwise both values are taken from the constructor as given.
                        targetWidth = ImageCompressor.getTargetSize(ImageCompressor.this);
                        quality = ImageCompressor.getQuality(ImageCompressor.this);
                    }
                    Bitmap bitmap = ImageCompressor.loadScaledBitmap(this.pic.getOriginPath(), targetWidth);
                    // Committed before the null check, so failed loads are timed too. The
                    // dimension buckets the pic's own width times height with pixelCountLevel, not
                    // the decoded size.
                    AppMonitor.Stat.commit("Flipped", MonitorConstants.MPOINT_READ_IMAGE, DimensionValueSet.create().setValue(MonitorConstants.DIMENSION_PIXELS_COUNT, MonitorConstants.pixelCountLevel((float) (this.pic.getWidth() * this.pic.getHeight()))), MeasureValueSet.create().setValue(MonitorConstants.MEASURE_LOAD_TIME, (double) (System.currentTimeMillis() - loadTime)));
                    if (bitmap == null) {
                        return;
                    }
                    // A fresh ColorQuantizer is made for each picture, since a quantizer's palette
                    // is cleared only by its constructor.
                    if (PublishConfig.isNeedGetMainColor()) {
                        ColorQuantizer colorQuantizer = new ColorQuantizer();
                        int mainColor = colorQuantizer.dominantColor(bitmap);
                        this.pic.setMainColor(toHexColor(mainColor));
                    }
                    long start = System.currentTimeMillis();
                    // The compressed size comes from the bitmap actually saved, after subsampling,
                    // rotation and scaling. rotate is set to 0 because loadScaledBitmap has
                    // already turned the pixels by the EXIF angle.
                    String filePath = ImageFileUtils.saveBitmap(bitmap, ImageCompressor.getContext(ImageCompressor.this), Bitmap.CompressFormat.JPEG, quality);
                    this.pic.setCompressWidth(bitmap.getWidth());
                    this.pic.setCompressHeight(bitmap.getHeight());
                    this.pic.setCompressPath(filePath);
                    this.pic.setRotate(0.0f);
                    // Times only the JPEG save and the pic updates, measured from start.
                    AppMonitor.Stat.commit("Flipped", MonitorConstants.MPOINT_CONVERT_IMAGE, DimensionValueSet.create().setValue(MonitorConstants.DIMENSION_PIXELS_COUNT, MonitorConstants.pixelCountLevel((float) (this.pic.getWidth() * this.pic.getHeight()))), MeasureValueSet.create().setValue(MonitorConstants.MEASURE_LOAD_TIME, (double) (System.currentTimeMillis() - start)));
                } catch (Throwable th) {
                }
            } else {
                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
            }
        }

        private String toHexColor(int rgb) {
            IpChange $ipChange = CompressTask.$ipChange;
            // Masks with 0xFFFFFF so that only the red, green and blue bytes, without alpha, reach
            // String.format.
            return ($ipChange == null || !($ipChange instanceof IpChange)) ? String.format("", new Object[]{Integer.valueOf(16777215 & rgb)}) : (String) $ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{this, Integer.valueOf(rgb)});
        }
    }

    /**
     * Loads a scaled, rotated bitmap and saves it as a JPEG at the given quality. Returns null
     * when either the load or the save yields null.
     */
    public static String compressToFile(Context context, String srcPath, int targetSize, int quality) {
        String path;
        IpChange $ipChange = ImageCompressor.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;II)Ljava/lang/String;", new Object[]{context, srcPath, Integer.valueOf(targetSize), Integer.valueOf(quality)});
        }
        Bitmap bitmap = loadScaledBitmap(srcPath, targetSize);
        if (bitmap == null || (path = ImageFileUtils.saveBitmap(bitmap, context, Bitmap.CompressFormat.JPEG, quality)) == null) {
            return null;
        }
        return path;
    }

    /**
     * targetSize is the largest allowed width or height. The file is decoded twice: once for its
     * bounds to choose a sample size, then in full at that sample size.
     */
    public static Bitmap loadScaledBitmap(String srcPath, int targetSize) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (Bitmap) $ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Landroid/graphics/Bitmap;", new Object[]{srcPath, Integer.valueOf(targetSize)});
        }
        BitmapFactory.Options optsCheckSize = new BitmapFactory.Options();
        optsCheckSize.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, optsCheckSize);
        int oriWidth = optsCheckSize.outWidth;
        int oriHeight = optsCheckSize.outHeight;
        // With 4000x3000 and a targetSize of 1280, the sample size is max(3, 2) = 3, which
        // nearestPowerOfTwo rounds down to 2, so decoding gives 2000x1500. Both steps round down,
        // so the decoded longest side stays at or above targetSize.
        int sampleSize = Math.max(1, Math.max(oriWidth / targetSize, oriHeight / targetSize));
        if (sampleSize > 1) {
            sampleSize = nearestPowerOfTwo(sampleSize);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inSampleSize = sampleSize;
        FileInputStream fileInputStream = null;
        try {
            // A missing file ends the load with null before any pixels are decoded.
            fileInputStream = new FileInputStream(srcPath);
        } catch (FileNotFoundException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, opts);
        IoUtils.closeQuietly(fileInputStream);

        // The EXIF rotation is read separately because BitmapFactory does not apply it while
        // decoding.
        int degree = MediaFileUtils.getExifRotation(srcPath);
        if (bitmap == null) {
            return null;
        }
        // A PublishConfig value of 1 selects the Matrix path in rotateAndScale. Any other value
        // selects the native resize in resizeWithCv.
        if (PublishConfig.getPicResizeAreaPercent() == 1) {
            bitmap = rotateAndScale(bitmap, degree, targetSize);
        } else {
            bitmap = resizeWithCv(bitmap, degree, targetSize);
        }

        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    /**
     * Returns the largest power of two not above number. For 3 the loop stops at exponent 2 (4 >
     * 3) and returns 2; for 8 it stops at 4 and returns 8.
     */
    private static int nearestPowerOfTwo(int number) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            int exponent = 0;
            while (number >= Math.pow(2.0d, (double) exponent)) {
                exponent++;
            }
            return (int) Math.pow(2.0d, (double) (exponent - 1));
        }
        return ((Number) $ipChange.ipc$dispatch("", new Object[]{Integer.valueOf(number)})).intValue();
    }

    /**
     * scale is how far the larger side exceeds maxWH: 3000x2000 with a maxWH of 1500 gives max(2,
     * 1.33) = 2, inverted to 0.5 for a 1500x1000 result. When neither scaling nor rotation is
     * needed, the input is returned unchanged. Otherwise the input is recycled, so callers must
     * use only the returned bitmap.
     */
    public static Bitmap rotateAndScale(Bitmap bitmap, int degrees, int maxWH) {
        Bitmap newBitmap;
        IpChange $ipChange = ImageCompressor.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            float scale = 1.0f;
            if (bitmap.getHeight() > maxWH || bitmap.getWidth() > maxWH) {
                scale = Math.max(((float) bitmap.getWidth()) / maxWH, ((float) bitmap.getHeight()) / maxWH);
            }
            if (scale == 1.0f && degrees == 0) {
                return bitmap;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate((float) degrees);
            scale = 1.0f / scale;
            matrix.postScale(scale, scale);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            bitmap.recycle();
        } else {
            newBitmap = (Bitmap) $ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{bitmap, Integer.valueOf(degrees), Integer.valueOf(maxWH)});
        }
        return newBitmap;
    }

    /**
     * Rotates with a Matrix first, then shrinks through BmpResizeHelper into a new ARGB_8888
     * bitmap of the divided size. scale is taken before rotation, yet a 90 degree turn leaves it
     * unchanged because it is the larger of the two ratios. Any Throwable is logged and yields
     * null, which loadScaledBitmap passes on.
     */
    public static Bitmap resizeWithCv(Bitmap bitmap, int degrees, int maxWH) {
        IpChange $ipChange = ImageCompressor.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            try {
                float scale = 1.0f;
                if (bitmap.getHeight() > maxWH || bitmap.getWidth() > maxWH) {
                    scale = Math.max(((float) bitmap.getWidth()) / maxWH, ((float) bitmap.getHeight()) / maxWH);
                }
                if (scale == 1.0f && degrees == 0) {
                    return bitmap;
                }
                if (degrees != 0) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                }
                if (scale != 1.0f) {
                    Bitmap outputBitmap = Bitmap.createBitmap((int) (((float) bitmap.getWidth()) / scale), (int) (((float) bitmap.getHeight()) / scale), Bitmap.Config.ARGB_8888);
                    boolean result = BmpResizeHelper.resizeBitmap(bitmap, outputBitmap);
                    // Logs the boolean returned by the native resize.
                    PublishLog.error("CompressHelper", result);
                    bitmap = outputBitmap;
                }
                return bitmap;
            } catch (Throwable e) {
                PublishLog.error("CompressHelper", "process bitmap by cv failed");
                return null;
            }
        }
        return (Bitmap) $ipChange.ipc$dispatch("b.(Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{bitmap, Integer.valueOf(degrees), Integer.valueOf(maxWH)});
    }
}
