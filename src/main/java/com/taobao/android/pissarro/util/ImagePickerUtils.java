package com.taobao.android.pissarro.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.external.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the picture picker.
 */
public class ImagePickerUtils {

    /**
     * Android Q is API level 29; from there on the picker's cropper is not offered
     * (PissarroSettings.isCropperActive).
     */
    public static boolean isQOrAbove() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** The action of the local broadcast that tells the picker's caller the pick was given up. */
    public static final String ACTION_CANCEL = "com.taobao.android.pissarro.CANCEL";

    /** Tells the picker's caller (a local broadcast) that the user left the picker without a pick. */
    public static void sendCancelBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CANCEL));
    }

    /** The action of the local broadcast that hands the picker's caller the pictures picked (its action name is in no file). */
    public static final String ACTION_RESULT = "com.taobao.android.pissarro.RESULT";

    /** The result broadcast's extra: the pictures picked, as a JSON list of images (path and place). */
    public static final String EXTRA_IMAGES = "IMAGES";

    /** Hands the picker's caller the pictures picked (a local broadcast), in their order. */
    public static void sendResultBroadcast(Context context, List<Image> images) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra(EXTRA_IMAGES, JSON.toJSONString(images == null ? new ArrayList<Image>() : images));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Hands the picker's caller one picture, the file at the path (the camera's shot). */
    public static void sendSingleImageResult(Context context, String path) {
        Image image = new Image();
        image.setPath(path);
        List<Image> images = new ArrayList<>();
        images.add(image);
        sendResultBroadcast(context, images);
    }

    /**
     * Writes the drawable's bitmap as a JPEG into the picker's cache folder and returns its path;
     * null when there is no bitmap or it can't be written.
     */
    public static String saveAsFile(Context context, BitmapDrawable drawable) {
        if (context == null || drawable == null || drawable.getBitmap() == null) {
            return null;
        }
        File dir = StorageUtils.getCacheDir(context);
        File file = new File(dir, "pissarro_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            dir.mkdirs();
            out = new FileOutputStream(file);
            drawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Density-independent pixels as pixels on the context's screen. */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Whether the device is a Huawei one (its maker), where the editor's pager keeps no bottom margin. */
    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether a picked path is a content uri (the media store's, as the picker lists them from Android Q on) rather than a file path. */
    public static boolean isExternalContentUri(String path) {
        return path != null && android.content.ContentResolver.SCHEME_CONTENT.equals(android.net.Uri.parse(path).getScheme());
    }

    /**
     * Decodes a picked picture, a file path or a content uri, with the options given (with
     * inJustDecodeBounds only its size is read and null comes back); null when it can't be read.
     */
    public static Bitmap decodeBitmap(Context context, String path, android.graphics.BitmapFactory.Options options) {
        if (!isExternalContentUri(path)) {
            return android.graphics.BitmapFactory.decodeFile(path, options);
        }
        java.io.InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(android.net.Uri.parse(path));
            return android.graphics.BitmapFactory.decodeStream(in, null, options);
        } catch (java.io.IOException | SecurityException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }
}
