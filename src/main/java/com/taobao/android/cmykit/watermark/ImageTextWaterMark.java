/*
 * Stamps a watermark, a bitmap icon followed by the watermark text, onto a bitmap in place. The
 * constructor builds the default config from JSON, then makes a text paint and a shadow paint
 * coloured from it. Each draw picks an icon resource and a font scale from the bitmap's width
 * relative to the screen. It then places the icon by the config's direction and start offsets and
 * draws the text after it, first as a shadow one pixel down and right, then in the text colour.
 */
package com.taobao.android.cmykit.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.tao.Globals;
import com.taobao.uikit.extend.utils.DisplayUtil;

import java.io.Serializable;

@Keep
public class ImageTextWaterMark extends AbsWaterMarkMaker<TextWaterMarkConfig> implements Serializable{
    private Paint mWaterMarkPaint;
    private Paint mShadowPaint;
    /**
     * Indexed by the 0 to 11 width ratio computed in the draw method; indexes 0 to 3 share one
     * icon.
     */
    private int [] mIconRes = {
            R.drawable.ic_water_mark_icon_08,
            R.drawable.ic_water_mark_icon_08,
            R.drawable.ic_water_mark_icon_08,
            R.drawable.ic_water_mark_icon_08,
            R.drawable.ic_water_mark_icon_09,
            R.drawable.ic_water_mark_icon_10,
            R.drawable.ic_water_mark_icon_11,
            R.drawable.ic_water_mark_icon_12,
            R.drawable.ic_water_mark_icon_13,
            R.drawable.ic_water_mark_icon_14,
            R.drawable.ic_water_mark_icon_15,
            R.drawable.ic_water_mark_icon_16,
    };
    /**
     * Same indexing as mIconRes; a null slot makes the draw decode the icon from resources.
     */
    private Bitmap [] mMipMapIcons = new Bitmap[12];
    public ImageTextWaterMark(JSONObject config) {
        super(config);
        initPaint();
    }

    /**
     * Colours come from the default config, so they apply whatever config is passed to a draw;
     * text size is set on each draw.
     */
    private void initPaint(){
        mWaterMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.textColor));
        mWaterMarkPaint.setDither(true);
        mWaterMarkPaint.setTextAlign(Paint.Align.LEFT);

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setColor(Color.parseColor(mDefaultMarkConfig.shadowColor));
        mShadowPaint.setDither(true);
        mShadowPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public TextWaterMarkConfig initDefaultConfig(JSONObject defConfig) {
        return new TextWaterMarkConfig(defConfig);
    }

    @Override
    public void drawWaterMarkToBitmap(String url, Bitmap bitmap, TextWaterMarkConfig config, String waterMarkText) {
        if (bitmap == null) {
            return;
        }
        if (TextUtils.isEmpty(waterMarkText)) {
            return;
        }
        if (TextUtils.isEmpty(url)){
            return;
        }

        // Bitmap width in tenths of the screen width, rounded up and clamped to 0..11. For
        // example, a 540 px bitmap on a 1080 px screen gives ceil(5.0) = 5, while 2160 px gives
        // 20, clamped to 11.
        int scaleRatio = Math.min(11,Math.max(0,(int)Math.ceil((float)bitmap.getWidth() / (float) DisplayUtil.getScreenWidth(Globals.getApplication()) * 10f)));

        //显示icon
        Bitmap iconBitmap = mMipMapIcons[scaleRatio];
        if (iconBitmap == null) {
            iconBitmap = BitmapFactory.decodeResource(Globals.getApplication().getResources(), mIconRes[scaleRatio]);

        }
        float density = DisplayUtil.getScreenDensity(Globals.getApplication());
        // Text scales with the ratio but never below 0.3: ratio 5 gives 0.5, and ratio 1 or 2
        // gives 0.3. The base size comes from the default config, not the passed one.
        float factor = Math.max(0.3f,(float) scaleRatio /10f);
        mWaterMarkPaint.setTextSize(mDefaultMarkConfig.textSize * density * factor);
        mShadowPaint.setTextSize(mDefaultMarkConfig.textSize * density * factor);

        float marginLeft = 0;
        float marginBottom = 0;
        float textWidth = mWaterMarkPaint.measureText(waterMarkText);

        // Left-top keeps both margins at 0. marginBottom is the icon's top edge, so bottom
        // placements subtract the icon height to keep the icon inside the bitmap.
        if (config.direction != TextWaterMarkConfig.DIRECTION_LEFT_TOP) {
            if (config.direction == TextWaterMarkConfig.DIRECTION_LEFT_BOTTOM) {//左下角
                marginLeft = 0;
                marginBottom = bitmap.getHeight() - iconBitmap.getHeight();
            }else if (config.direction == TextWaterMarkConfig.DIRECTION_RIGHT_TOP) { //右上角
                marginLeft = bitmap.getWidth() - textWidth - iconBitmap.getWidth() - DensityUtils.dipToPx(1.5f);
                marginBottom = 0;
            }else if (config.direction == TextWaterMarkConfig.DIRECTION_RIGHT_BOTTOM){ //右下角

                marginLeft = bitmap.getWidth() - textWidth - iconBitmap.getWidth() - DensityUtils.dipToPx(1.5f);
                marginBottom = bitmap.getHeight() - iconBitmap.getHeight();
            }else if (config.direction == TextWaterMarkConfig.DIRECTION_CENTER) { // 中心
                // Only the icon's left edge is centred horizontally, while the icon's vertical
                // middle goes to the bitmap's middle.
                marginLeft =  bitmap.getWidth() * 0.5f;
                marginBottom = bitmap.getHeight() * 0.5f - iconBitmap.getHeight() * 0.5f;
            }else { //默认是左下角
                marginLeft = 0;
                marginBottom = bitmap.getHeight() - iconBitmap.getHeight();

            }
        }



        // Start offsets are in dp, scaled by density but not by the width ratio.
        float iconX = marginLeft + config.startX * density;

        float iconY = marginBottom + config.startY * density;


        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(iconBitmap, iconX, iconY, null);

        float textX = iconX + iconBitmap.getWidth() + DensityUtils.dipToPx(1.5f);


        Paint.FontMetrics fontMetrics = mWaterMarkPaint.getFontMetrics();
        // Centres the text vertically on the icon: the icon's middle minus half of the font
        // metrics' top plus bottom gives the baseline. The sum is cast to int before the integer
        // halving, then raised by 0.5 dp.
        int textY = (int) (iconY + (iconY + iconBitmap.getHeight()) - fontMetrics.bottom - fontMetrics.top) / 2- DensityUtils.dipToPx(0.5f);
        canvas.drawText(waterMarkText, textX + 1, textY + 1, mShadowPaint);
        canvas.drawText(waterMarkText, textX, textY, mWaterMarkPaint);

    }


}
