package com.taobao.interact.publish.bean;

import android.graphics.Bitmap;

/** The picture the crop page hands the filter page (written from its callers): one bitmap held until the filter page closes. */
public class BitmapHolder2 {

    private static Bitmap bitmap;

    public static synchronized void setBitmap(Bitmap value) {
        bitmap = value;
    }

    public static synchronized Bitmap get() {
        return bitmap;
    }

    public static synchronized void clear() {
        bitmap = null;
    }
}
