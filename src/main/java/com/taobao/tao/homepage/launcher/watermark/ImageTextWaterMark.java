/*
 * Stamps a bitmap icon followed by a line of text, with a 1px shadow, onto an image in place. The
 * constructor passes the JSON config to the superclass, then builds the text and shadow paints
 * from the colors in mDefaultMarkConfig. drawWaterMarkToBitmap picks an icon resource and a text
 * size from how wide the image is compared with the screen. It then places the icon and text by
 * rmConfig.direction plus a dp offset and draws them on a Canvas that wraps the same bitmap.
 */
package com.taobao.tao.homepage.launcher.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.uikit.extend.utils.DisplayUtil;
import com.taobao.tao.Globals;

import java.io.Serializable;

@Keep
public class ImageTextWaterMark extends AbsWaterMarkMaker<TextWaterMarkConfig> implements Serializable {
    public static transient volatile IpChange $ipChange;


    /**
     * Twelve icon resources, indexed 0 to 11 by the width bucket computed in
     * drawWaterMarkToBitmap; buckets 0 to 3 share one resource.
     */
    private int mIconRes[] = new int[]{R.drawable.ic_water_mark_icon_08, R.drawable.ic_water_mark_icon_08, R.drawable.ic_water_mark_icon_08, R.drawable.ic_water_mark_icon_08,
            R.drawable.ic_water_mark_icon_09, R.drawable.ic_water_mark_icon_10, R.drawable.ic_water_mark_icon_11, R.drawable.ic_water_mark_icon_12, R.drawable.ic_water_mark_icon_13,
            R.drawable.ic_water_mark_icon_14, R.drawable.ic_water_mark_icon_15, R.drawable.ic_water_mark_icon_16};

    /**
     * Per-bucket bitmap slots, read before any decoding; a null slot makes the draw decode the
     * resource from mIconRes.
     */
    private Bitmap mMipMapIcons[] = new Bitmap[mIconRes.length];

    private Paint mWaterMarkPaint;
    private Paint mShadowPaint;

    public ImageTextWaterMark(JSONObject defaultConfigStr) {
        super(defaultConfigStr);
        initPaint();
    }

    private void initPaint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPaint.()V", new Object[]{this});
            return;
        }

        mWaterMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color.parseColor throws IllegalArgumentException for an unparseable string, which makes
        // the constructor fail.
        mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.textColor));
        mWaterMarkPaint.setDither(true);
        mWaterMarkPaint.setTextAlign(Paint.Align.LEFT);

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setColor(Color.parseColor(mDefaultMarkConfig.shadowColor));
        mShadowPaint.setDither(true);
        mShadowPaint.setTextAlign(Paint.Align.LEFT);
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

        if (imageBitmap == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(markCacheKey)) {
            return;
        }
        // Width bucket is ceil(image width / screen width × 10), clamped to 0..11. For example, a
        // 540px image on a 1080px screen gives 5, and any image wider than 1.1 screens gives 11.
        int high = Math.max(0, (int) Math.ceil(imageBitmap.getWidth() / (float) DisplayUtil.getScreenWidth(Globals.getApplication()) * 10));
        high = Math.min(11, high);
        Bitmap waterMarkIcon = mMipMapIcons[high];
        if (waterMarkIcon == null) {
            waterMarkIcon = BitmapFactory.decodeResource(Globals.getApplication().getResources(), mIconRes[high]);
        }

        float iconDensity = DisplayUtil.getScreenDensity(Globals.getApplication());

        // Text scale follows the bucket with a floor of 0.3: bucket 5 gives 0.5, and buckets 1 and
        // 2 give 0.3. With textSize 12, density 3 and scale 0.5, the text is 18px.
        float scale = Math.max(0.3F, high / 10f);

        mWaterMarkPaint.setTextSize(mDefaultMarkConfig.textSize * iconDensity * scale);
        mShadowPaint.setTextSize(mDefaultMarkConfig.textSize * iconDensity * scale);
        float textWidth = mWaterMarkPaint.measureText(text);

        float offsetX = 0;
        float offsetY = 0;
        // Positions: 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right. 4 starts the
        // icon at the horizontal middle, vertically centered, and any other value falls back to
        // bottom-left. The right-hand cases subtract the icon width, the text width and the 1.5dp
        // gap so the text ends at the right edge.
        if (rmConfig.direction == 0) {
            offsetX = 0;
            offsetY = 0;
        } else if (rmConfig.direction == 2) {
            offsetX = 0;
            offsetY = imageBitmap.getHeight() - waterMarkIcon.getHeight();
        } else if (rmConfig.direction == 1) {
            offsetX = imageBitmap.getWidth() - textWidth - waterMarkIcon.getWidth() - DensityUtils.dipToPx(1.5F);
            offsetY = 0;
        } else if (rmConfig.direction == 3) {
            offsetX = imageBitmap.getWidth() - textWidth - waterMarkIcon.getWidth() - DensityUtils.dipToPx(1.5F);
            offsetY = imageBitmap.getHeight() - waterMarkIcon.getHeight();
        } else if (rmConfig.direction == 4) {
            offsetX = imageBitmap.getWidth() * 0.5F;
            offsetY = imageBitmap.getHeight() * 0.5F - waterMarkIcon.getHeight() * 0.5F;
        } else {
            //默认左下角
            offsetX = 0;
            offsetY = imageBitmap.getHeight() - waterMarkIcon.getHeight();
        }

        // startX and startY are in dp and shift the position after the direction is applied.
        offsetX += rmConfig.startX * iconDensity;
        offsetY += rmConfig.startY * iconDensity;
        Canvas canvas = new Canvas(imageBitmap);
        canvas.drawBitmap(waterMarkIcon, offsetX, offsetY, null);

        offsetX = offsetX + waterMarkIcon.getWidth() + DensityUtils.dipToPx(1.5F);

        Paint.FontMetrics fontMetrics = mWaterMarkPaint.getFontMetrics();
        // This baseline centers the text on the icon: the icon's center (offsetY + height/2) minus
        // the midpoint of the top and bottom font metrics, raised by 0.5dp. The cast truncates the
        // sum before the integer halving.
        int textOffsetY = (int) (offsetY + waterMarkIcon.getHeight() + offsetY - fontMetrics.bottom - fontMetrics.top) / 2 - DensityUtils.dipToPx(0.5F);
        // The shadow is drawn first, 1px right and down, so the main text covers it.
        canvas.drawText(text, offsetX + 1, textOffsetY + 1, mShadowPaint);
        canvas.drawText(text, offsetX, textOffsetY, mWaterMarkPaint);
    }

}
