/*
 * Holds two process-wide bitmap slots, primary and secondary, in static fields shared by every
 * caller. Setters replace a slot without recycling what it held. recyclePrimary and
 * recycleSecondary recycle the held bitmap and clear the slot, so later getters return null.
 */
package com.taobao.android.pissarro.album;

import android.graphics.Bitmap;

public class BitmapCache {
    private static Bitmap primaryBitmap;
    private static Bitmap secondaryBitmap;

    public static void setSecondaryBitmap(Bitmap secondaryBitmap) {
        BitmapCache.secondaryBitmap = secondaryBitmap;
    }

    public static void setPrimaryBitmap(Bitmap primaryBitmap) {
        BitmapCache.primaryBitmap = primaryBitmap;
    }

    public static Bitmap getPrimaryBitmap() {
        return primaryBitmap;
    }

    public static Bitmap getSecondaryBitmap() {
        return secondaryBitmap;
    }

    /**
     * 释放次Bitmap.
     */
    public static void recycleSecondary() {
        recycleBitmap(secondaryBitmap);
        secondaryBitmap = null;
    }

    /**
     * 释放主Bitmap.
     */
    public static void recyclePrimary() {
        recycleBitmap(primaryBitmap);
        primaryBitmap = null;
    }

    /**
     * Recycles only a non-null bitmap that is not yet recycled, so repeated calls do nothing.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (!isBitmapRecycled(bitmap)) {
            bitmap.recycle();
        }
    }

    public static boolean isBitmapRecycled(Bitmap bitmap) {
        if (bitmap == null) {
            return true;
        } else {
            return bitmap.isRecycled();
        }
    }
}
