// Stand-in for com.taobao.interact.publish.bean.BitmapHolder2, a class that the first commit uses and holds in no file of its package, written from its callers: The picture the crop page hands the filter page (written from its callers): one bitmap held until the filter page closes.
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
