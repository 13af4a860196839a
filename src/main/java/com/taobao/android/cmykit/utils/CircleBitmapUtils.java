/*
 * Crops a bitmap into a circle by scaling it to a square and masking it with an anti-aliased disc,
 * and reads the status bar height from the platform dimen resource. Both methods first check the
 * shared $ipChange hook; when it is set, they pass their arguments to it with a descriptor string
 * and return its result instead of running their own body.
 */
package com.taobao.android.cmykit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.android.alibaba.ip.runtime.IpChange;

public class CircleBitmapUtils {
    public static transient volatile IpChange $ipChange;

    public static final int getStatusBarHeight(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {context};
            return ((Number) change.ipc$dispatch("a.(Landroid/content/Context;)I", args)).intValue();
        } else {
            // -1 is the result when the resource is absent or the lookup throws, so callers must
            // treat a negative value as unknown.
            int result = -1;

            try {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier gives 0 when no such resource exists.
                if (resourceId > 0) {
                    result = context.getResources().getDimensionPixelSize(resourceId);
                }
            } catch (Throwable e) {
                ;
            }

            return result;
        }
    }


    public static Bitmap toCircleBitmap(Bitmap bitmap, int radius) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {bitmap, new Integer(radius)};
            return (Bitmap) change.ipc$dispatch("a.(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap;", args);
        } else {
            // from here on radius holds the diameter
            radius <<= 1;
            // Scaling ignores aspect ratio, so a non-square source is stretched; radius 40 gives
            // an 80x80 thumb.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, radius, radius, true);
            Bitmap template = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(template);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // For diameter 80 this draws a disc centred at (40, 40) with radius 40, which exactly
            // fills the template.
            canvas.drawCircle(radius >> 1, radius >> 1,
                    radius >> 1, paint);

            // reset also drops the anti-alias flag, so the second draw uses only the transfer
            // mode.
            paint.reset();
            // SRC_IN keeps thumb pixels only where the disc is opaque, which leaves the corners
            // transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(thumb, 0, 0, paint);

            return template;
        }
    }
}
