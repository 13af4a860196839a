/*
 * Base for watermark drawers: a subclass builds a default config from JSON at construction, and
 * callers pass an image URL and a bitmap. The URL's query string supplies the watermark text and
 * can switch drawing off. When drawing stays on, the subclass's four-argument method paints onto
 * the bitmap in place.
 */
package com.taobao.android.cmykit.watermark;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

@Keep
public abstract class AbsWaterMarkMaker<C extends IWaterMarkConfig> implements Serializable {
    public static final String FIELD_HIDE_WATERMARK = "hideWatermark";
    public static final String FIELD_WATER_MARK = "watermark";

    public C mDefaultMarkConfig;

    /**
     * initDefaultConfig runs inside this constructor, before any subclass field initializers, so
     * an override must not depend on subclass fields.
     */
    public AbsWaterMarkMaker(JSONObject config) {
        mDefaultMarkConfig = initDefaultConfig(config);
    }

    public abstract void drawWaterMarkToBitmap(String url, Bitmap bitmap, C config, String waterMarkText);

    public abstract C initDefaultConfig(JSONObject defConfig);

    public final void drawWaterMarkToBitmap(String url, Bitmap bitmap) {
        drawWaterMarkToBitmap(url, bitmap, mDefaultMarkConfig);
    }

    /**
     * 从url参数中取水印文字，hideWatermark为true时不画水印
     */
    public final void drawWaterMarkToBitmap(String url, Bitmap bitmap, C config) {
        if (bitmap == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String waterMarkText = null;
        Uri uri = Uri.parse(url);
        // May be null when the URL has no watermark parameter; the subclasses return early on
        // empty text.
        waterMarkText = uri.getQueryParameter(FIELD_WATER_MARK);
        boolean hideWatermark = false;
        // The contains test is only a cheap pre-check. Drawing is skipped only for a value of
        // "true" in any case, e.g. ?hideWatermark=TRUE.
        if (url.contains(FIELD_HIDE_WATERMARK)) {
            hideWatermark = Boolean.valueOf(uri.getQueryParameter(FIELD_HIDE_WATERMARK));
        }
        boolean toDraw = !hideWatermark;
        if (toDraw) {
            drawWaterMarkToBitmap(url, bitmap, config, waterMarkText);
        }
    }


}
