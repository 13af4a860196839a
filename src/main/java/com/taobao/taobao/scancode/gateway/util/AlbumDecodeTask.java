package com.taobao.taobao.scancode.gateway.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.taobao.taobao.scancode.v2.result.MaResult2;

/**
 * Reads a picture from the album (scaled down to at most 1024 pixels a side, turned upright by
 * its orientation) and decodes it off the main thread: the answer is a BitmapResultWrapper, or
 * null when the picture can't be read or holds no code.
 */
public class AlbumDecodeTask extends AsyncTask<Void, Exception, Object> {
    private static final int MAX_SIDE = 1024;

    private final String path;
    private final int orientation;

    /** The picture's content link and the context go unused: the file is read by its path. */
    public AlbumDecodeTask(String path, String uri, Context context, int orientation) {
        this.path = path;
        this.orientation = orientation;
    }

    @Override
    protected Object doInBackground(Void... params) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > MAX_SIDE) {
            options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        MaResult2 result = AlbumDecodeFlow.decodeBitmap(bitmap);
        return result == null ? null : new BitmapResultWrapper(bitmap, result);
    }
}
