// Stand-in for com.taobao.homeai.dovecontainer.utils.ImageUtils, a class that the first commit uses and holds in no file of its package, written from its callers: Images of a post still on the device (a local video's cover).
package com.taobao.homeai.dovecontainer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.taobao.tao.Globals;

/**
 * Images of a post still on the device (a local video's cover).
 */
public class ImageUtils {

    /** The picture at the local path, or null when there is none or it can't be read. */
    public static BitmapDrawable createDrawable(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap != null ? new BitmapDrawable(Globals.getApplication().getResources(), bitmap) : null;
    }
}
