/*
 * Turns a picked MediaImage into an Image ready to hand back, carrying its path and sequence
 * number. Runs as an AsyncTask or directly through loadScaledImage. Pictures that are too large
 * for the screen size from SizeUtils, not JPEG or PNG, rotated by EXIF, or reached through a
 * content URI are decoded smaller, turned upright and saved through ImageDiskCache, and the Image
 * then points at the cached file; other pictures keep their original path.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.android.pissarro.util.ImageUtils;
import com.taobao.android.pissarro.util.SizeUtils;
import com.taobao.taopai.business.image.external.BitmapSize;

import app.media.BitmapUtils;

public class ImageLoadTask extends AsyncTask<MediaImage, Void, Image> {
    private Context context;
    private Config config;
    public ImageLoadTask(Context context) {
        this.context = context;
        this.config = PissarroSettings.getInstance().getConfig();

    }

    @Override
    public Image doInBackground(MediaImage... params) {
        return loadScaledImage(params);
    }

    public Image loadScaledImage(MediaImage... params){
        MediaImage mediaImage = params[0];
        String path = mediaImage.getPath();
        // The original path is set first, so it stays in place whenever no cached copy is written.
        Image image = new Image();
        image.setPath(path);
        image.setSequence(mediaImage.getSequence());
        int rotate = ImageUtils.getExifRotation(path);
        // A GIF from a content URI is passed through untouched when the settings allow GIFs,
        // keeping its animation.
        if(config.isSupportGif()&&ImageTypeUtil.isGif(mediaImage.getMimeType())&&ImagePickerUtils.isExternalContentUri(path)){//gif跳过压缩不处理

        }else {
            BitmapSize size = SizeUtils.getImageSize(context);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            ImagePickerUtils.decodeBitmap(context, path, options);
            // Each check is evaluated on the bounds read above; any one of them forces a decode
            // and re-save, even for small pictures.
            if (options.outWidth > size.getWidth() || options.outHeight > size.getHeight()||!ImageTypeUtil.isJpegOrPng(mediaImage.getMimeType()) || rotate != 0||ImagePickerUtils.isExternalContentUri(path)) {
                options.inSampleSize = BitmapUtils.calculateInSampleSize(options, size.getWidth(), size.getHeight());
                options.inJustDecodeBounds = false;
                try {
                    Bitmap bitmap = ImagePickerUtils.decodeBitmap(context, path, options);
                    if (bitmap != null) {
                        if (rotate != 0) {
                            Matrix matrix = new Matrix();
                            matrix.reset();
                            matrix.setRotate(rotate);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        // The millisecond time and hashCode are added as numbers, e.g. 1000 + 42
                        // gives "1042"; saveBitmap then hashes this name. A failed save sets the
                        // path to null.
                        String fileName=String.valueOf(System.currentTimeMillis()+hashCode());
                        //缓存
                        image.setPath(ImageDiskCache.saveBitmap(context, bitmap,fileName));
                    }
                } catch (OutOfMemoryError error) {
                    // Out of memory while decoding or rotating leaves the original path in the
                    // Image.
                    error.printStackTrace();
                }
            }
        }
        return image;
    }
}
