/*
 * Wraps an AnimationView in a FrameLayout and drives its progress from gyroscope motion instead of
 * playback. setData installs a bitmap map and a fetcher that reads from it, then registers with
 * the shared GyroscopeMotionProducer. Each motion event goes through MotionMsgParser to a new
 * position on a 0–100 scale, which is applied on the view's UI thread and reported through
 * onProgressChange. onDestory unregisters and recycles the current bitmaps.
 */
package com.taobao.android.diva.ext.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.android.animationkit.AnimationView;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.media.GyroscopeMotionProducer;
import app.media.MotionChangeListener;
import app.media.MotionData;
import app.media.MotionMsgParser;

/**
 * 扩展的播放动画view，对sdk扩展 这里持有AnimationView并管理陀螺仪监听 外部不需要持有sensor来控制动画
 */
public abstract class DivaEffectView extends FrameLayout implements MotionChangeListener {

    private AnimationView mAnimationView;
    private MotionMsgParser mMotionMsgParser;
    /**
     * Kept by reference from setData, so when recycleBitmaps clears it the caller's map is emptied
     * as well.
     */
    private Map<String, Bitmap> mSrc;
    /**
     * Last value given to enableSensor; onAttachedToWindow re-registers only when it is true,
     * while detaching always unregisters.
     */
    private boolean mSensorEnabled;

    public DivaEffectView(Context context) {
        super(context);
        initView(context);
    }

    public DivaEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DivaEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mAnimationView = new AnimationView(context);
        // With auto play off, progress changes only through setProgress and onMotionChange.
        mAnimationView.setAutoPlay(false);
        mAnimationView.setImageAssetsFolder("images");
        addView(mAnimationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mMotionMsgParser = new MotionMsgParser();
        mMotionMsgParser.setAxis(0);  // 设置渲染的轴向
        mMotionMsgParser.setItemCount(100);  // 设置动画图层数量
        mMotionMsgParser.setUnitScale(Math.toRadians(10));  // 设置动画渲染的角度单位
    }

    public void setAnimationSource(JSONObject json) {

        mAnimationView.setAnimation(json);

    }

    public void setData(Map<String, Bitmap> data) {

        //更换素材前回收上次的素材
        recycleBitmaps();

        mSrc = data;
        mAnimationView.setBitmapFetcher(new AnimationView.BitmapFetcher() {
            @Override
            public Bitmap fetchBitmap(String imageUri) {
                // Everything from the first dot on is dropped, so "img_0.png" becomes "img_0" and
                // "a.b.png" becomes "a"; map keys therefore carry no extension.
                if (imageUri.contains(".")) {
                    int index = imageUri.indexOf(".");
                    imageUri = imageUri.substring(0, index);
                }
                return getBitmapByImageId(imageUri);
            }
        });

        // Supplying data turns motion tracking on, whatever was set before.
        enableSensor(true);
    }

    /**
     * Relies on setData having stored a non-null map. A hit returns a new mutable ARGB_8888 copy
     * of the stored bitmap. A miss gives a fresh 1x1 ARGB_4444 bitmap, and so does any lookup
     * after onDestory has emptied the map.
     */
    private Bitmap getBitmapByImageId(String imageId) {
        // 找不到对应素材时返回1x1的占位图
        if (mSrc.get(imageId) != null) {
            return mSrc.get(imageId).copy(Bitmap.Config.ARGB_8888, true);
        }
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
    }

    private void recycleBitmaps() {
        // 回收上一次的素材
        if (null != mSrc && !mSrc.isEmpty()) {
            Set<String> keys = mSrc.keySet();
            for (String key : keys) {
                Bitmap bitmap = mSrc.get(key);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            mSrc.clear();
        }

    }


    public void enableSensor(boolean enable) {
        mSensorEnabled = enable;
        if (enable) {
            GyroscopeMotionProducer.getInstance(getContext()).addListener(this);
        } else {
            GyroscopeMotionProducer.getInstance(getContext()).removeListener(this);
        }
    }

    //和sdk进度区间保持一致
    public void setProgress(int p) {
        // Maps the 0–100 scale onto the view's 0–1 float, e.g. 50 becomes 0.5f.
        mAnimationView.setProgress((float) p / 100f);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSensorEnabled) {
            GyroscopeMotionProducer.getInstance(getContext()).addListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The producer is a shared instance, so the listener is dropped on detach; reattaching
        // re-adds it if the sensor is enabled.
        GyroscopeMotionProducer.getInstance(getContext()).removeListener(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {

        }

    }


    @Override
    public void onMotionChange(final MotionData motionData) {
        if (mMotionMsgParser != null && mAnimationView != null) {
            //获取到当前的progress和经过motion处理后的progress
            final float position = mMotionMsgParser.nextPosition((int) (mAnimationView.getProgress() * 100), motionData);
            // A position of -1 or below means no update, and nothing is posted.
            if (position > -1) {
                // Posting applies the change on the view's UI thread. The position stays a float,
                // so 37.5 gives 0.375 on the view, while the callback receives the truncated 37.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mAnimationView.setProgress(position / 100);
                        // 回调进度，业务自己处理
                        onProgressChange((int) position);

                    }
                });
            }
        }
    }

    //回调进度
    public abstract void onProgressChange(int progress);

    /**
     * After this, fetches fall back to the 1x1 placeholder until setData is called again.
     */
    public void onDestory() {
        enableSensor(false);
        recycleBitmaps();
    }

}
