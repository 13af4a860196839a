/*
 * Draws an icon-font glyph and the watermark text onto a bitmap through one shared, lazily created
 * instance. getInstance parses the config string resource, falls back to a built-in JSON, and
 * binds the instance to the application context. init must then be called to load the
 * watermark.ttf typeface and compute sizes, because draws return early while the paint is missing.
 * Each draw changes the single paint's size and colour repeatedly, measuring and drawing the glyph
 * and then the text, each as a one-pixel-offset shadow under the foreground.
 */
package com.taobao.android.cmykit.watermark;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.uikit.extend.utils.DisplayUtil;

import java.io.Serializable;

@Keep
public class TextWaterMarkMaker extends AbsWaterMarkMaker<TextWaterMarkConfig> implements Serializable {
    /**
     * Used when the resource string fails to parse or parses to null.
     */
    private static final String LOCAL_DEF_CONFIG = "{\"direction\":\"2\",\"textSize\":\"10\",\"textColor\":\"#FFFFFFFF\",\"shadowColor\":\"#50000000\",\"startX\":\"10\",\"startY\":\"-10\"}";
    private Paint mWaterMarkPaint;
    private static final String sIconFont = "\ue6a9";

    private static final String TAG = "TextWaterMarkMaker";

    private Context mContext;
    private float mIconFontTextSize;
    private float mWaterMarkTextSize;
    private float mDensity;

    private TextWaterMarkMaker(JSONObject config, Context context) {
        super(config);
        mContext = context;
    }

    private static TextWaterMarkMaker instance;

    /**
     * If construction throws, the error is only printed and null is returned; a later call tries
     * again.
     */
    public static TextWaterMarkMaker getInstance() {
        if (instance == null) {
            String defConfig =  ResourceConfig.getStringRes(R.string.text_water_mark_config);
            try {
                JSONObject json = null;
                try {
                    json = JSON.parseObject(defConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,"JSON PARSE end");
                }
                if (json == null) {
                    json = JSON.parseObject(LOCAL_DEF_CONFIG);
                }
                instance = new TextWaterMarkMaker(json, IHomeAppEnv.getInstance().getApplication());
            }catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public void init() {
        initPaint();
    }

    private final void initPaint() {
        //加载icon
        try {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "watermark.ttf");
            // Glyph size is the config text size plus 4, in dp: textSize 10 at density 3 gives 42
            // px for the glyph and 30 px for text.
            mIconFontTextSize = (float)(mDefaultMarkConfig.textSize + 4.0) * DisplayUtil.getScreenDensity(mContext);
            mWaterMarkTextSize = mDefaultMarkConfig.textSize * DisplayUtil.getScreenDensity(mContext);

            // 加载字体
            mWaterMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.textColor));
            mWaterMarkPaint.setDither(true);
            mWaterMarkPaint.setTextAlign(Paint.Align.LEFT);
            mWaterMarkPaint.setTypeface(typeface);
            // Set last, so any failure above leaves mDensity at 0, which the draw method treats as
            // not initialised.
            mDensity = DisplayUtil.getScreenDensity(mContext);
        }catch (Throwable e){
            Log.e(TAG,"error "+e.getMessage());
        }
    }




    @Override
    public TextWaterMarkConfig initDefaultConfig(JSONObject defConfig) {
        return new TextWaterMarkConfig(defConfig);
    }

    @Override
    public void drawWaterMarkToBitmap(String url, Bitmap bitmap, TextWaterMarkConfig config, String waterMarkText) {
        // Locks on the instance because the paint's size and colour are shared state changed
        // throughout drawing.
        synchronized (this){
            if (bitmap == null) {
                return;
            }
            if (mWaterMarkPaint == null || mDensity == 0) {
                return;
            }
            if (TextUtils.isEmpty(waterMarkText)) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // Skips short images: at density 3, any bitmap under 225 px high gets no mark.
            if (bitmap.getHeight() < 75 * mDensity) {
                //图片高度低于75dp的不画水印了
                return;
            }
            // Unlike the image maker, this ratio is continuous and unclamped: 540 px on a 1080 px
            // screen gives 0.5, halving sizes and offsets.
            float scaleRatio = (float) bitmap.getWidth() / DisplayUtil.getScreenWidth(mContext);

            //测量icon大小
            mWaterMarkPaint.setTextSize(mIconFontTextSize * scaleRatio);
            Rect iconRect = new Rect();
            mWaterMarkPaint.getTextBounds(sIconFont, 0, 1, iconRect);
            int iconWidth = iconRect.width();
            int iconHeight = iconRect.height();

            //按文字字号再测量一次
            float marginLeft = 0;
            float marginBottom = 0;
            mWaterMarkPaint.setTextSize(mWaterMarkTextSize * scaleRatio);
            Rect textRect = new Rect();
            // textHeight is the glyph's height at text size, used only to centre the text against
            // the glyph.
            mWaterMarkPaint.getTextBounds(sIconFont,0,1,textRect);
            int textHeight = textRect.height();
            int textWidth = (int) mWaterMarkPaint.measureText(waterMarkText);

            // marginBottom is the baseline y for drawText. Bottom placements start at the bitmap
            // height and depend on a negative startY to lift the mark, while top placements start
            // one glyph height down.
            if (config.direction != TextWaterMarkConfig.DIRECTION_LEFT_TOP) {
                if (config.direction == TextWaterMarkConfig.DIRECTION_LEFT_BOTTOM) {//左下角
                    marginLeft = 0;
                    marginBottom = bitmap.getHeight();
                }else if (config.direction == TextWaterMarkConfig.DIRECTION_RIGHT_TOP) { //右上角
                    marginLeft = bitmap.getWidth() - iconWidth - textWidth - 2.0f * mDensity * scaleRatio;
                    marginBottom = iconHeight;
                }else if (config.direction == TextWaterMarkConfig.DIRECTION_RIGHT_BOTTOM){ //右下角
                    marginLeft = bitmap.getWidth() - iconWidth - textWidth - 2 * mDensity * scaleRatio;
                    marginBottom = bitmap.getHeight();
                }else if (config.direction == TextWaterMarkConfig.DIRECTION_CENTER) { // 中心
                    // Centres glyph, text and a one-dp gap as a block horizontally, and the glyph
                    // vertically.
                    marginLeft = (bitmap.getWidth() - (textWidth + iconWidth + mDensity)) * 0.5f;
                    marginBottom = (bitmap.getHeight() - iconHeight) * 0.5f;
                }else { //默认是左下角
                    marginLeft = 0;
                    marginBottom = bitmap.getHeight();
                }
            } else { //左上角
                marginBottom = iconHeight;
            }

            // Offsets are dp scaled by density and the width ratio: the default startY of -10 at
            // density 3 and ratio 0.5 lifts the mark 15 px.
            float iconX = marginLeft + config.startX * mDensity * scaleRatio;

            float iconY = marginBottom + config.startY * mDensity * scaleRatio;


            Canvas canvas = new Canvas(bitmap);
            //画阴影
            mWaterMarkPaint.setTextSize(mIconFontTextSize * scaleRatio);
            // Colours are parsed again from the default config on each draw, and the foreground
            // colour is always set after its shadow.
            mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.shadowColor));
            canvas.drawText(sIconFont,iconX + 1,iconY + 1, mWaterMarkPaint);
            //画正常的
            mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.textColor));
            canvas.drawText(sIconFont, iconX, iconY, mWaterMarkPaint);




            //画字
            mWaterMarkPaint.setTextSize(mWaterMarkTextSize * scaleRatio);
            // Text starts after the glyph, plus a 2 dp gap scaled by the ratio, plus 1 px.
            float textX = iconX + iconWidth + 2 * mDensity * scaleRatio + 1;
            // Integer halving of the height difference raises the baseline so the text sits
            // centred on the glyph: a 40 px glyph and 29 px text raise it by 5 px.
            float textY = iconY - (iconHeight - textHeight) / 2;
            //画阴影
            mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.shadowColor));
            canvas.drawText(waterMarkText,textX + 1,textY + 1,mWaterMarkPaint);
            //画正常的
            mWaterMarkPaint.setColor(Color.parseColor(mDefaultMarkConfig.textColor));
            canvas.drawText(waterMarkText, textX, textY, mWaterMarkPaint);
        }

    }


}
