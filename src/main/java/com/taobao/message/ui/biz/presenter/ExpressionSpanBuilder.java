/*
 * Turns a drawable resource into an image span that covers a whole piece of text. The bitmap is
 * scaled to a square whose side is a size times the screen density. Scaled bitmaps are kept in a
 * static cache keyed by resource id, so repeated calls for the same icon decode it only once. The
 * public method fixes the size at 22; the private overload does the span work and getSpanFromCache
 * does the decoding and caching.
 */
package com.taobao.message.ui.biz.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uikit.util.BitmapUtil;
import com.taobao.message.uikit.util.DisplayUtil;

public class ExpressionSpanBuilder {

    public static transient volatile IpChange $ipChange;

    /**
     * Keyed by resId alone, so a bitmap cached at one maxSize is returned for any later maxSize;
     * the cache is static and shared by every caller.
     */
    private static SparseArray<Bitmap> bitMapCache = new SparseArray<>();

    public static SpannableString getSpanWithCache(Context context, int resId,
                                                   String text) {
        if(null != $ipChange){
            return (SpannableString) $ipChange.ipc$dispatch("getSpanWithCache.(Landroid/content/Context;ILjava/lang/String;)Landroid/text/SpannableString;",new Object []{context,resId,text});
        }
        // The target side passed to zoomBitmap is 22 times the screen density, for example 66
        // pixels at density 3.0.
        return getSpanWithCache(context, resId, text, 22);
    }

    private static SpannableString getSpanWithCache(Context context, int resId,
                                                    String text, int maxSize) {
        if(null != $ipChange){
            return (SpannableString) $ipChange.ipc$dispatch("getSpanWithCache.(Landroid/content/Context;ILjava/lang/String;I)Landroid/text/SpannableString;",new Object []{context,resId,text,maxSize});
        }
        SpannableString spanString = new SpannableString(text);
        Bitmap bitmap = getSpanFromCache(context, resId, text, maxSize);
        ImageSpan span = new ImageSpan(context, bitmap);
        // The span runs from 0 to text.length(), so the image is drawn in place of the entire
        // text.
        spanString.setSpan(span, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private static Bitmap getSpanFromCache(Context context, int resId,
                                           String text, int maxSize) {
        if(null != $ipChange){
            return (Bitmap) $ipChange.ipc$dispatch("getSpanFromCache.(Landroid/content/Context;ILjava/lang/String;I)Landroid/graphics/Bitmap;",new Object []{context,resId,text,maxSize});
        }

        Integer cacheKey = resId;
        int keyIndex = bitMapCache.indexOfKey(cacheKey);
        if (keyIndex < 0) {
            // Entries are never evicted one by one: a miss with more than 40 entries empties the
            // whole cache. The cache can therefore reach 41 bitmaps before the next miss clears
            // it.
            if (bitMapCache.size() > 40) {
                bitMapCache.clear();
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

            Bitmap zoomedBitmap = BitmapUtil.zoomBitmap(bitmap, (int) (maxSize*DisplayUtil.getScreenDensity()),
                                                    (int)(maxSize*DisplayUtil.getScreenDensity()));

            // Only the zoomed result is stored; the full-size decode is recycled right after
            // scaling.
            bitmap.recycle();
            bitMapCache.put(cacheKey, zoomedBitmap);
        }

        // Serves both the hit and the miss case; after a miss this returns the bitmap stored just
        // above.
        return bitMapCache.get(cacheKey);
    }
}
