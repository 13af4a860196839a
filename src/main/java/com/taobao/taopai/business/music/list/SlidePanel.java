/*
 * Slides a panel between a closed and an open right margin while shifting a content view sideways
 * by a matching span. open and close each run a 150 ms linear TranslateAnimation on the content
 * view together with a 150 ms ValueAnimator. The animator's per-frame values reach the panel
 * margin through the listener classes and the static apply methods. Both animations are built on
 * first use and reused afterwards, and each call restarts them from their start value.
 */
package com.taobao.taopai.business.music.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.taobao.taopai.business.util.DisplayUtils2;

public class SlidePanel {

    private int openMargin;
    private int closedMargin;
    /**
     * Sets the pixels the content view travels to 120 − 38 + 10 dp, each part converted
     * separately, which is about 92 dp.
     */
    private int slideDistance;

    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;

    private Animation openTranslation;
    private Animation closeTranslation;

    private View contentView;
    private View panelView;

    public SlidePanel(Context context, View root, View panel) {
        contentView = root;
        panelView = panel;
        init(context);
    }

    private void init(Context context) {
        openMargin = DisplayUtils2.dpToPx(context, 120.0F);
        closedMargin = DisplayUtils2.dpToPx(context, 38.0F);
        slideDistance = openMargin - closedMargin + DisplayUtils2.dpToPx(context, 10.0F);
    }

    public void open() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panelView.getLayoutParams();
        // Returns without animating when the panel is already open. The panel's layout params must
        // be RelativeLayout params, or the cast fails.
        if(layoutParams.rightMargin == openMargin) return;

        if (null == openTranslation) {
            // Moves the content from slideDistance to the right back to its own place while the
            // margin grows from 38 to 120 dp.
            openTranslation = new TranslateAnimation(slideDistance, 0, 0, 0);
            openTranslation.setInterpolator(new LinearInterpolator());
            openTranslation.setDuration(150);
        }
        contentView.clearAnimation();
        contentView.startAnimation(openTranslation);

        if (null == openAnimator) {
            openAnimator = ValueAnimator.ofInt(closedMargin, openMargin);
            openAnimator.addUpdateListener(new PanelOpenUpdateListener(this));
            openAnimator.setDuration(150);
        }
        // Cancelling first makes a repeated call restart from the closed margin.
        openAnimator.cancel();
        openAnimator.start();
    }

    private void updateOpenMargin(ValueAnimator animation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panelView.getLayoutParams();
        layoutParams.rightMargin = (Integer) animation.getAnimatedValue();
        // Setting the params back makes the panel lay out again with the new margin.
        panelView.setLayoutParams(panelView.getLayoutParams());
    }

    public void close(Animation.AnimationListener listener) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panelView.getLayoutParams();
        // When the panel is already closed, the listener is called at once with a null animation
        // and nothing animates.
        if(layoutParams.rightMargin == closedMargin) {
            listener.onAnimationEnd(null);
            return;
        }

        if (null == closeTranslation) {
            // Moves the content from its place to slideDistance to the right. The listener passed
            // on this first animated close is the one attached to the translation, and it stays
            // attached for later closes.
            closeTranslation = new TranslateAnimation(0, slideDistance, 0, 0);
            closeTranslation.setInterpolator(new LinearInterpolator());
            closeTranslation.setDuration(150);
            closeTranslation.setAnimationListener(listener);
        }
        contentView.clearAnimation();
        contentView.startAnimation(closeTranslation);

        if (null == closeAnimator) {
            // Runs the margin from 120 dp down to 38 dp over the same 150 ms as the content
            // translation.
            closeAnimator = ValueAnimator.ofInt(openMargin, closedMargin);
            closeAnimator.addUpdateListener(new PanelCloseUpdateListener(this));
            closeAnimator.setDuration(150);
        }
        closeAnimator.cancel();
        closeAnimator.start();

    }

    private void updateCloseMargin(ValueAnimator animation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panelView.getLayoutParams();
        layoutParams.rightMargin = (Integer) animation.getAnimatedValue();
        panelView.setLayoutParams(panelView.getLayoutParams());
    }

    /**
     * These static entry points let the two listener classes reach the private margin updaters.
     */
    public static void applyOpen(SlidePanel panel, ValueAnimator animator) {
        panel.updateOpenMargin(animator);
    }

    public static void applyClose(SlidePanel panel, ValueAnimator animator) {
        panel.updateCloseMargin(animator);
    }

}
