/*
 * Decides from an image URL whether a watermark is drawn on a bitmap, and with what text. The
 * constructor builds a default config from JSON through the subclass, and the two-argument draw
 * uses that default. Subclasses supply the config parsing and the actual drawing.
 */
package com.taobao.tao.homepage.launcher.watermark;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

@Keep
public abstract class AbsWaterMarkMaker<C extends IWaterMarkConfig> implements Serializable {
    public static final String FIELD_WATER_MARK = "watermark";
    public static final String FIELD_HIDE_WATERMARK = "hideWatermark";

    public C mDefaultMarkConfig;

    /**
     * This calls the abstract initDefaultConfig, so the subclass override runs before the
     * subclass's own field initializers do.
     */
    public AbsWaterMarkMaker(JSONObject jsonObject) {
        this.mDefaultMarkConfig = initDefaultConfig(jsonObject);
    }

    public abstract C initDefaultConfig(JSONObject jsonObject);

    public final void drawWaterMarkToBitmap(String url, Bitmap bitmap) {
        drawWaterMarkToBitmap(url, bitmap, mDefaultMarkConfig);
    }

    public final void drawWaterMarkToBitmap(String url, Bitmap bitmap, C config) {
        if (bitmap == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // Null when the URL has no watermark parameter, and it is still passed on to the subclass.
        String text = uri.getQueryParameter(FIELD_WATER_MARK);
        boolean canShowMark;
        // The substring test skips query parsing for most URLs. When the key is present,
        // Boolean.valueOf gives true only for "true" in any case: "?hideWatermark=TRUE" hides the
        // mark, while "?hideWatermark=1" or a missing value still shows it.
        if (!url.contains(FIELD_HIDE_WATERMARK)) {
            canShowMark = true;
        } else {
            canShowMark = !Boolean.valueOf(uri.getQueryParameter(FIELD_HIDE_WATERMARK));
        }
        if (canShowMark) {
            drawWaterMarkToBitmap(url, bitmap, config, text);
        }

    }


    public abstract void drawWaterMarkToBitmap(String url, Bitmap bitmap, C config, String text);


}
