/*
 * Turns one selected media image into an Image result, shrinking and rotating the pixels only when
 * needed. Sequence and id are carried over and the EXIF rotation is read. A GIF with caching on,
 * or a PNG/JPEG that is small enough and not rotated, keeps its original path. Anything else is
 * decoded with a sample size, turned upright and written to a new file. Every path ends in
 * copyToCache, which may replace the path with a copy in the app cache directory.
 */
package app.media;

import android.content.ContentResolver;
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
import com.taobao.taopai.business.image.util.DisplayUtils2;
import app.core.ImageConfigManager;

import com.taobao.taopai.business.util.FileUtils2;

import java.io.File;

public class ImageCompressTask2 extends AsyncTask<MediaImage, Void, Image> {
    private Context context;
    private Config config;

    public ImageCompressTask2(Context context) {
        this.context = context;
        config = ImageConfigManager.getInstance().getConfig();
    }

    @Override
    public Image doInBackground(MediaImage... mediaImages) {
        return compressImage(mediaImages);
    }

    /**
     * 根据图片类型进行压缩
     */
    public Image compressImage(MediaImage... mediaImages) {
        // Only the first argument is processed; any further images passed to execute are ignored.
        MediaImage tb_selecteImg = mediaImages[0];
        String filePath = tb_selecteImg.getPath();

        Image taopaiImg = new Image();
        taopaiImg.setPath(filePath);
        taopaiImg.setSequence(tb_selecteImg.getSequence());
        taopaiImg.id = tb_selecteImg.getId() + "";
        int rotation = MediaFileUtils.getExifRotation(filePath);

        //不处理gif
        boolean enableCache = config.isEnableCache();
        String mimeType = tb_selecteImg.getMimeType();
        // When caching is off, a GIF falls through to the next step. It then fails the PNG/JPEG
        // check, so it is decoded and saved through ImageFileWriter.
        if (enableCache && ImageFormats.isGif(mimeType)) {
            return copyToCache(taopaiImg);
        }

        BitmapSize maxBitmapSize = DisplayUtils2.getMaxBitmapSize(context);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        if (options.outWidth <= maxBitmapSize.getWidth()
                && options.outHeight <= maxBitmapSize.getHeight()
                && ImageFormats.isPngOrJpeg(mimeType)
                && rotation == 0) {
            return copyToCache(taopaiImg);
        }
        //按需压缩
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, maxBitmapSize.getWidth(), maxBitmapSize.getHeight());
        options.inJustDecodeBounds = false;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null) {
                // If decoding fails, the original file path is kept.
                return copyToCache(taopaiImg);
            }
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.setRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // The time and the task's hash code are added as numbers and only then turned into
            // text: 1000 plus 5 gives "1005", not "10005".
            String fileName = System.currentTimeMillis() + hashCode() + "";
            String savePath = ImageFileWriter.saveBitmap(context, bitmap, fileName);
            taopaiImg.setPath(savePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return copyToCache(taopaiImg);
    }

    /**
     * 将图片内容复制到缓存目录
     */
    private Image copyToCache(Image image) {
        // When the switch is off, the image is returned with its path unchanged.
        if (!FeatureSwitch4.isEnabled()) {
            return image;
        }
        try {
            ContentResolver cr = context.getContentResolver();
            // The path is opened as a URI through the ContentResolver. Any failure here or during
            // the copy is swallowed, and the image keeps its previous path.
            Uri uri = Uri.parse(image.getPath());
            try (AssetFileDescriptor fd = cr.openAssetFileDescriptor(uri, "r")) {
                String cacheDir = context.getCacheDir().getAbsolutePath();
                File file = new File(cacheDir, "q_copy/" + System.currentTimeMillis());
                file.getParentFile().mkdirs();
                FileUtils2.copyDescriptorToFile(fd.getParcelFileDescriptor(), file);
                image.setPath(file.getAbsolutePath());
            }
        } catch (Throwable e) {
            e.toString();
        }
        return image;
    }
}
