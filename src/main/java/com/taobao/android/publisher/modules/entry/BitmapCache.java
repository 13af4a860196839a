/*
 * Holds one bitmap in a static weak reference, so any caller in the process can read it back until
 * the garbage collector reclaims it or clearCachedBitmap drops it.
 */
package com.taobao.android.publisher.modules.entry;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class BitmapCache {
    /**
     * When this holds an IpChange, each method below hands the call to its ipc$dispatch and skips
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Weak, so the cache never keeps the bitmap alive, and readers must cope with null.
     */
    private static WeakReference<Bitmap> cachedBitmap;

    public static Bitmap getCachedBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.()Landroid/graphics/Bitmap;", new Object[0]);
        }
        // Returns null both when nothing is referenced and when the bitmap has already been
        // collected.
        return cachedBitmap == null ? null : cachedBitmap.get();
    }


    public static void clearCachedBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
            return;
        }
        if (cachedBitmap == null) {
            return;
        }
        // The referent is released and the field reset, so getCachedBitmap returns null until the
        // field is assigned again.
        cachedBitmap.clear();
        cachedBitmap = null;
    }
}
