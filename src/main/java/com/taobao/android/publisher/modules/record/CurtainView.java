/*
 * Draws the shaded curtain bands above and below the camera preview window for three aspect
 * ratios. On construction, init computes one screen-wide window rectangle per ratio into the
 * static sCurtainRatioMap, which the record activity also reads when it crops captured photos.
 * onRatioChange looks up the from and to rectangles. It then passes a top band height and a bottom
 * band height to updateBackground, either at once or through a 400 ms animation. updateBackground
 * resizes the curtain_top and curtain_bottom layers of the view's LayerDrawable background.
 */
package com.taobao.android.publisher.modules.record;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.HashMap;

import app.media.ImageFileUtils;
import app.media.LayerDrawableUtil;
import app.media.ScreenUtils2;

/**
 * 帘布 - 阴影部分
 */
public class CurtainView extends View {
    /**
     * When set, each method here hands its arguments to this object and returns its result instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public CurtainView(Context context) {
        super(context);
        init();
    }

    public CurtainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurtainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        int statusBarHeight = ImageFileUtils.getStatusBarHeight(getContext());
        int actionBarHeight = ImageFileUtils.getActionBarHeight(getContext());
        // Windows start below the status bar and action bar. The 1:1 and 4:3 windows are pushed a
        // further 100 and 200 px down.
        int offset = statusBarHeight + actionBarHeight;

        // The map is static and rebuilt by every constructor, so it holds the values of the most
        // recently initialized CurtainView and is shared with UGCPhotoRecordActivity.
        sCurtainRatioMap = new HashMap<>();
        sCurtainRatioMap.put(UGCPhotoRecordActivity.RATIO_3_4, calculateRect(offset, 3.0f / 4));
        sCurtainRatioMap.put(UGCPhotoRecordActivity.RATIO_1_1, calculateRect(offset + 100, 1.0f));
        sCurtainRatioMap.put(UGCPhotoRecordActivity.RATIO_4_3, calculateRect(offset + 200, 4.0f / 3));
    }

    private RectF calculateRect(int offset, float ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RectF) ipChange.ipc$dispatch("calculateRect.(IF)Landroid/graphics/RectF;", new Object[]{this, new Integer(offset), new Float(ratio)});
        }

        int screenWidth = ScreenUtils2.getScreenWidth(getContext());
        // Width is the screen width and height is that width divided by the ratio, truncated. With
        // a 1080 px screen and offset 200, 3:4 gives (0, 200, 1080, 1640), a 1440 px tall window.
        RectF rect = new RectF(0, offset, screenWidth, offset + (int) (screenWidth / ratio));
        return rect;
    }

    public static HashMap<Integer, RectF> sCurtainRatioMap;

    public void onRatioChange(int from, int to) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRatioChange.(II)V", new Object[]{this, new Integer(from), new Integer(to)});
            return;
        }

        // Jumps straight to the target layout with no animation.
        onRatioChange(from, to, false);
    }

    public void onRatioChange(final int from, final int to, boolean anim) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRatioChange.(IIZ)V", new Object[]{this, new Integer(from), new Integer(to), new Boolean(anim)});
            return;
        }

        // A key other than the three ratio constants on either side leaves the curtain as it is.
        if (!sCurtainRatioMap.containsKey(from) || !sCurtainRatioMap.containsKey(to)) {
            return;
        }

        final int height = getHeight();
        final RectF fromCurtain = sCurtainRatioMap.get(from);
        final RectF curtain = sCurtainRatioMap.get(to);
        if (!anim) {
            // The top band covers down to curtain.top, and the bottom band covers from
            // curtain.bottom to the view's bottom edge.
            updateBackground(curtain.top, height - curtain.bottom);
            return;
        }

        // The height change is truncated to whole pixels once and then scaled by the fraction on
        // each frame. For example, 3:4 to 1:1 on a 1080 px screen gives 1080 - 1440 = -360.
        final int deltaHeight = (int) (curtain.height() - fromCurtain.height());
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromCurtain.top, curtain.top);
        valueAnimator.setDuration(400);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
                    return;
                }

                float fraction = valueAnimator.getAnimatedFraction();
                float top = (float) valueAnimator.getAnimatedValue();

                // The window top comes from the animated value while its height is interpolated
                // separately, so the bottom band is whatever remains below top plus height.
                float curtainHeight = fromCurtain.height() + deltaHeight * fraction;
                float bottom = height - top - curtainHeight;

                updateBackground(top, bottom);
            }
        });

        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    private void updateBackground(float top, float bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateBackground.(FF)V", new Object[]{this, new Float(top), new Float(bottom)});
            return;
        }

        int height = getHeight();
        Drawable background = getBackground();
        // Only a LayerDrawable background is adjusted; any other background is left unchanged.
        if (!(background instanceof LayerDrawable)) {
            return;
        }

        LayerDrawable ld = (LayerDrawable) background;

        // mutate lets the inset changes apply to this drawable alone rather than to others sharing
        // its constant state.
        ld.mutate();

        int layerIndex = LayerDrawableUtil.findLayerIndex(ld, R.id.curtain_top);
        if (layerIndex >= 0) {
            // Insetting the top layer's bottom edge by height - top leaves it covering rows 0 to
            // top. A missing layer id gives a negative index and is skipped.
            ld.setLayerInset(layerIndex, 0, 0, 0, (int) (height - top));
        }
        layerIndex = LayerDrawableUtil.findLayerIndex(ld, R.id.curtain_bottom);
        if (layerIndex >= 0) {
            // A negative bottom is clamped to 0, which insets the layer by the full view height
            // and hides the bottom band.
            ld.setLayerInset(layerIndex, 0, (int) (height - Math.max(bottom, 0)), 0, 0);
        }
        LayerDrawableUtil.refreshBounds(ld);
        // Clearing the background and setting it again makes the view pick up the new layer bounds
        // and redraw.
        setBackground(null);
        setBackground(ld);
    }
}
