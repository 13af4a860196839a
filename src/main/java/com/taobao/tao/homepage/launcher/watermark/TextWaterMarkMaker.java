/*
 * Stamps an icon glyph from the asset font watermark.ttf, followed by a line of text, onto an
 * image in place, each with a 1px shadow. At construction, initPaint builds one shared paint and
 * the base icon and text sizes. drawWaterMarkToBitmap scales those sizes by image width over
 * screen width, measures the icon and text, sets the baseline from rmConfig.direction, and draws
 * shadow then color for each. If initPaint fails, either the paint stays null or the density stays
 * 0, and every later draw returns without drawing.
 */
package com.taobao.tao.homepage.launcher.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.utils.DisplayUtil;

import java.io.Serializable;

/**
 * 图像添加图标+文字水印
 */
@Keep
public class TextWaterMarkMaker extends AbsWaterMarkMaker<TextWaterMarkConfig> implements Serializable {
    public static transient volatile IpChange $ipChange;


    private static final String TAG = "TextWaterMarkMaker";

    private Paint mWaterMarkPaint;
    /**
     * Base sizes in px at scale 1: the icon is (textSize + 4) × density and the text is textSize ×
     * density, e.g. 48px and 36px for textSize 12 at density 3.
     */
    private float mIconFontTextSize;
    private float mWaterMarkTextSize;
    private float mDensity;
    /**
     * A single character that is drawn with the asset font as the icon.
     */
    private static final String sIconFont = "\ue6a9";
    private Context mContext;

    public TextWaterMarkMaker(JSONObject defaultConfigStr, Context context) {
        super(defaultConfigStr);
        // mContext must be set before initPaint, which loads the font and the densities from it.
        mContext = context;
        initPaint();
    }

    private final void initPaint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPaint.()V", new Object[]{this});
            return;
        }

        try {
            Typeface iconFont = Typeface.createFromAsset(mContext.getAssets(), "watermark.ttf");
            float iconDensity = DisplayUtil.getScreenDensity(mContext);

            mIconFontTextSize = (mDefaultMarkConfig.textSize + 4) * iconDensity;
            float textDensity = DisplayUtil.getScreenDensity(mContext);
            mWaterMarkTextSize = mDefaultMarkConfig.textSize * textDensity;

            mWaterMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.textColor));
            mWaterMarkPaint.setDither(true);
            mWaterMarkPaint.setTextAlign(Paint.Align.LEFT);
            mWaterMarkPaint.setTypeface(iconFont);

            mDensity = DisplayUtil.getScreenDensity(mContext);
        } catch (Throwable e) {
            Log.e(TAG, "error " + e.getMessage());
        }
    }

    @Override
    public TextWaterMarkConfig initDefaultConfig(JSONObject defaultConfigStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TextWaterMarkConfig) ipChange.ipc$dispatch("initDefaultConfig.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/tao/homepage/launcher/watermark/TextWaterMarkConfig;", new Object[]{this, defaultConfigStr});
        }

        return new TextWaterMarkConfig(defaultConfigStr);
    }

    @Override
    public void drawWaterMarkToBitmap(String markCacheKey, Bitmap imageBitmap, TextWaterMarkConfig rmConfig, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("drawWaterMarkToBitmap.(Ljava/lang/String;Landroid/graphics/Bitmap;Lcom/taobao/tao/homepage/launcher/watermark/TextWaterMarkConfig;Ljava/lang/String;)V", new Object[]{this, markCacheKey, imageBitmap, rmConfig, text});
            return;
        }

        // A single paint has its size and color changed several times during each draw, so the
        // lock stops concurrent calls on this object from mixing those settings.
        synchronized (this) {
            if (imageBitmap == null
                    || mWaterMarkPaint == null
                    || mDensity == 0
                    || TextUtils.isEmpty(text)
                    || TextUtils.isEmpty(markCacheKey)) {
                return;
            }

            // Images shorter than 75dp get no mark, e.g. anything under 225px tall at density 3.
            if (imageBitmap.getHeight() < 75 * mDensity) {
                return;
            }

            // scale is image width over screen width; a 540px image on a 1080px screen halves the
            // sizes to a 24px icon and 18px text.
            float scale = imageBitmap.getWidth() / (float) DisplayUtil.getScreenWidth(mContext);


            int iconWidth;
            int iconHeight;

            mWaterMarkPaint.setTextSize(scale * mIconFontTextSize);
            Rect bounds = new Rect();
            mWaterMarkPaint.getTextBounds(sIconFont, 0, sIconFont.length(), bounds);
            iconWidth = bounds.width();
            iconHeight = bounds.height();

            float offsetX;
            float offsetY;

            mWaterMarkPaint.setTextSize(scale * mWaterMarkTextSize);
            bounds = new Rect();
            // The text height comes from the icon glyph's bounds at text size, not from the text
            // itself; only the width comes from measureText.
            mWaterMarkPaint.getTextBounds(sIconFont, 0, sIconFont.length(), bounds);
            int mWaterMarkTextHeight = bounds.height();
            int mWaterMarkTextWidth = (int) mWaterMarkPaint.measureText(text);


            // offsetY is a text baseline here: iconHeight puts the glyph at the top, and the image
            // height puts it on the bottom edge. The right-hand cases leave room for the icon, the
            // text and a 2dp × scale gap. Direction 4 centers the group using an unscaled 1dp gap,
            // and unknown values fall back to bottom-left.
            if (rmConfig.direction == 0) {
                offsetX = 0;
                offsetY = iconHeight;
            } else if (rmConfig.direction == 2) {
                offsetX = 0;
                offsetY = imageBitmap.getHeight();
            } else if (rmConfig.direction == 1) {
                offsetX = imageBitmap.getWidth() - iconWidth - mWaterMarkTextWidth - 2 * mDensity * scale;
                offsetY = iconHeight;
            } else if (rmConfig.direction == 3) {
                offsetX = imageBitmap.getWidth() - iconWidth - mWaterMarkTextWidth - 2 * mDensity * scale;
                offsetY = imageBitmap.getHeight();
            } else if (rmConfig.direction == 4) {
                offsetX = (imageBitmap.getWidth() - (iconWidth + mWaterMarkTextWidth + mDensity)) * 0.5F;
                offsetY = (imageBitmap.getHeight() - iconHeight) * 0.5F;
            } else {
                //默认左下角
                offsetX = 0;
                offsetY = imageBitmap.getHeight();
            }

            // startX and startY are dp values, scaled by the same width ratio as the sizes.
            offsetX += mDensity * rmConfig.startX * scale;
            offsetY += mDensity * rmConfig.startY * scale;
            Canvas canvas = new Canvas(imageBitmap);
            mWaterMarkPaint.setTextSize(scale * mIconFontTextSize);
            // Shadow color goes first at +1px, then the text color on top; the text below is drawn
            // the same way.
            mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.shadowColor));
            canvas.drawText(sIconFont, offsetX + 1, offsetY + 1, mWaterMarkPaint);
            mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.textColor));
            canvas.drawText(sIconFont, offsetX, offsetY, mWaterMarkPaint);

            mWaterMarkPaint.setTextSize(scale * mWaterMarkTextSize);
            // The text starts after the icon plus the 2dp × scale gap and 1px.
            offsetX = offsetX + iconWidth + mDensity * 2 * scale + 1;
            // Raises the baseline by half the difference between icon height and text height,
            // using integer division; e.g. heights of 24 and 18 raise it by 3px.
            offsetY = offsetY - (iconHeight - mWaterMarkTextHeight) / 2;
            mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.shadowColor));
            canvas.drawText(text, offsetX + 1, offsetY + 1, mWaterMarkPaint);
            mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.textColor));
            canvas.drawText(text, offsetX, offsetY, mWaterMarkPaint);
        }
    }

}
