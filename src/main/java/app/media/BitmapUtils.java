/*
 * Static helpers for loading and cropping images. computeSampleSize reads the file's stored size
 * without decoding pixels, combines it with a bitmap's size and the EXIF orientation, and hands
 * both to calculateInSampleSize to pick a power-of-two downsampling factor. cropBitmap rotates a
 * source bitmap by a Crop's transform, shifts it by the crop offset, and cuts out the crop
 * rectangle mapped back to source pixels.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.Crop;

import java.io.File;

public class BitmapUtils {
    public static int computeSampleSize(Context context, String sourcePath, Bitmap bitmap) {
        IpChange $ipChange = BitmapUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/graphics/Bitmap;)I", new Object[]{
                    context, sourcePath, bitmap
            })).intValue();
        }
        BitmapFactory.Options tempOpt = new BitmapFactory.Options();
        // With this flag, decodeFile only fills outWidth and outHeight in tempOpt and returns no
        // pixels.
        tempOpt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, tempOpt);
        int tempWidth = bitmap.getWidth();
        int tempHeight = bitmap.getHeight();
        // sourcePath is read as a local file path, since it is wrapped as a file Uri for the EXIF
        // lookup.
        int orientation = ExifHelper.getExifOrientation(context, Uri.fromFile(new File(sourcePath)));
        // 方向值 6 和 8 表示旋转了 90 度，宽高需要互换
        if (orientation != 6 && orientation != 8) {
            int swap = tempWidth;
            tempWidth = tempHeight;
            tempHeight = swap;
        }
        // The swap above and this swapped argument order cancel for orientations other than 6 and
        // 8, so the bitmap's width bounds the file's width; for 6 and 8 the bitmap's height bounds
        // the file's width.
        return calculateInSampleSize(tempOpt, tempHeight, tempWidth);
    }

    public static int calculateInSampleSize(@NonNull BitmapFactory.Options options, int requirewidth, int requireHeight) {
        IpChange $ipChange = BitmapUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Landroid/graphics/BitmapFactory$Options;II)I", new Object[]{
                    options, new Integer(requirewidth), new Integer(requireHeight)
            })).intValue();
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // The result stays 1 when the file already fits. Example: a 4000x3000 file with a
        // 1000x1000 limit doubles 1 to 2 to 4; at 4 the sizes are 1000 and 750, both within the
        // limit, so 4 is returned.
        if (height > requireHeight || width > requirewidth) {
            while (height / sampleSize > requireHeight || width / sampleSize > requirewidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static Bitmap cropBitmap(int sample_ratio, Bitmap source, Crop crop) {
        IpChange $ipChange = BitmapUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Bitmap) $ipChange.ipc$dispatch("a.(ILandroid/graphics/Bitmap;Lcom/taobao/android/publisher/sdk/editor/data/Crop;)Landroid/graphics/Bitmap;", new Object[]{
                    new Integer(sample_ratio), source, crop
            });
        }
        float scale = crop.transform.scale;
        float rotate = crop.transform.rotate;
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int sample_size = crop.transform.sampleSize;
        int rawOffsetX = (int) crop.transform.offsetX;
        int rawOffsetY = (int) crop.transform.offsetY;
        float cropWidth = crop.rect.width();
        float cropHeight = crop.rect.height();
        // The crop rect is multiplied by sampleSize and divided by scale to reach full-resolution
        // pixels, then divided by sample_ratio to reach this source. Example: width 500,
        // sampleSize 2, scale 0.5, ratio 4 gives round(2000) / 4 = 500. The integer division
        // truncates.
        int width = Math.round((cropWidth * sample_size) / scale) / sample_ratio;
        int height = Math.round((cropHeight * sample_size) / scale) / sample_ratio;
        // Offsets are truncated to int and divided by sample_ratio, but scale and sampleSize are
        // not applied to them.
        int offsetX = rawOffsetX / sample_ratio;
        int offsetY = rawOffsetY / sample_ratio;
        RectF input = new RectF();
        input.set(0.0f, 0.0f, sourceWidth, sourceHeight);
        // The source corners are rotated about the origin and bounded, which shows how far the
        // rotated image reaches into negative x and y. Example: rotating 400x300 by 90 maps the
        // corners to x in [-300, 0], so the bounding left is -300 and deltaX is 300.
        float[] srcRect = RectUtils.getCorners(input);
        float[] dstRect = new float[8];
        Matrix tempMatrix = new Matrix();
        tempMatrix.postRotate(rotate);
        tempMatrix.mapPoints(dstRect, srcRect);
        RectF rotateRect = RectUtils.getBoundingRect(dstRect);
        float deltaX = Math.abs(rotateRect.left - input.left);
        float deltaY = Math.abs(rotateRect.top - input.top);
        // Adding delta moves the rotated image back so it starts at (0,0); subtracting the offset
        // then moves the crop origin to (0,0).
        int resultX = (int) (((float) (-offsetX)) + deltaX);
        int resultY = (int) (((float) (-offsetY)) + deltaY);
        // The canvas keeps the unrotated source size, so rotated content translated past its edges
        // is cut off.
        Bitmap combinedBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        Canvas combinedCanvas = new Canvas(combinedBitmap);
        combinedCanvas.translate((float) resultX, (float) resultY);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        combinedCanvas.drawBitmap(source, matrix, paint);
        // Width and height are clamped to the source size so the cut stays inside combinedBitmap.
        return Bitmap.createBitmap(combinedBitmap, 0, 0, Math.min(sourceWidth, width), Math.min(sourceHeight, height));
    }

    public static transient volatile IpChange $ipChange;
}
