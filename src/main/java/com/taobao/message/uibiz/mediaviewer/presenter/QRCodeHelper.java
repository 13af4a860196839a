package com.taobao.message.uibiz.mediaviewer.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.kit.util.URLUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the QR code in a picture of the viewer: a network picture through the resource cache's
 * local copy, a local one from its file. The decoding runs in the background; the listener is
 * told on the UI thread, with the code's text, or an empty text when the picture holds none or
 * cannot be read.
 */
public class QRCodeHelper {

    /** Longest side a picture is decoded at (chosen: enough for a code that a person can see). */
    private static final int MAX_SIDE = 1024;

    public interface IScanResultListener {
        /** request is the picture's path as passed to scan. */
        void onResult(String request, String result);
    }

    private final IScanResultListener listener;

    public QRCodeHelper(IScanResultListener listener) {
        this.listener = listener;
    }

    public void scan(final String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            tell(imagePath, "");
            return;
        }
        if (URLUtil.isNetUrl(imagePath)) {
            ResourceCacheHelper.getInstance().asyncGetRemotePath("common", "photo", imagePath, new ResourceCacheHelper.CacheListener() {
                @Override
                public void onGetFinished(@NonNull String remotePath, @Nullable String localPath) {
                    if (TextUtils.equals(imagePath, remotePath)) {
                        decodeInBackground(imagePath, localPath);
                    }
                }
            });
        } else {
            decodeInBackground(imagePath, imagePath);
        }
    }

    private void decodeInBackground(final String request, final String file) {
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                String text = TextUtils.isEmpty(file) ? null : decode(file);
                tell(request, text == null ? "" : text);
            }
        });
    }

    /** The text of the QR code in the picture file; null when there is none. */
    static String decode(String file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void tell(final String request, final String result) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(request, result);
            }
        });
    }
}
