/*
 * A camera focus indicator: given a tap point, it lays itself out around that point, plays a
 * shrink-in animation and hides itself again after a delay. startFocus positions and shows the
 * view and schedules a hide after 2000 ms. onFocusSuccess and onFocusFailed each schedule another
 * hide, 1000 ms later, on the same Handler. The Handler is created together with the view, so the
 * posted hides run on the thread that constructed it. Methods forward to ipc$dispatch when
 * $ipChange is set.
 */
package com.taobao.taopai.business.record.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class FocusImageView extends AppCompatImageView {
    public static transient volatile IpChange $ipChange;
    private static final int NO_ID = -1;
    public static final String TAG = "FocusImageView";
    /**
     * The two-argument constructor loads this from a resource. The one-argument constructor leaves
     * it null, so startFocus builds a default.
     */
    private Animation mAnimation;
    private int mFocusFailedImg = -1;
    private int mFocusImg = -1;
    /**
     * Created at construction and bound to that thread's Looper; every hide runnable is posted
     * through it.
     */
    private Handler mHandler = new Handler();
    private int mFocusSucceedImg = -1;

    public FocusImageView(Context context) {
        super(context);
        // Starts hidden, while the two-argument constructor leaves visibility to the layout
        // attributes.
        setVisibility(View.GONE);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.focusview_show);
    }

    public void startFocus(Point center) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The right and bottom limits are taken as twice the center coordinates; for example,
            // center (300, 400) gives 600 and 800.
            int maxRight = center.x << 1;
            int maxBottom = center.y << 1;
            int w = getWidth();
            int h = getHeight();
            // The box is the view's current size centered on the point, so a 100 x 100 view at
            // (300, 400) gets left 250, top 350, right 350 and bottom 450. getWidth and getHeight
            // return zero until the view has been laid out once.
            int left = center.x - (w / 2);
            int top = center.y - (h / 2);
            int right = center.x + (w / 2);
            int bottom = center.y + (h / 2);
            // A box that would start left of zero is moved to start at 0, keeping its width; the
            // top is handled the same way below.
            if (left < 0) {
                right = w;
                left = 0;
            }
            // A box that runs past the right limit is pulled back so its right edge sits on the
            // limit; the bottom is handled likewise.
            if (right > maxRight) {
                left = maxRight - w;
                right = maxRight;
            }
            if (top < 0) {
                bottom = h;
                top = 0;
            }
            if (bottom > maxBottom) {
                top = maxBottom - h;
                bottom = maxBottom;
            }
            // Places the view at these coordinates directly, relative to its parent.
            layout(left, top, right, bottom);
            if (this.mAnimation == null) {
                // The default animation scales from 2x to 1x around the view's own center (type 1
                // is relative to self) and accelerates over 100 ms.
                this.mAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, 1, 0.5f, 1, 0.5f);
                this.mAnimation.setInterpolator(new AccelerateInterpolator());
                this.mAnimation.setDuration(100L);
            }
            setVisibility(View.VISIBLE);
            startAnimation(this.mAnimation);
            // Hides the indicator 2000 ms later, whether or not a focus result arrives.
            this.mHandler.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        FocusImageView.this.setVisibility(View.GONE);
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }, 2000);
            return;
        }
        ipChange.ipc$dispatch("startFocus.(Landroid/graphics/Point;)V", new Object[]{this, center});
    }

    public void onFocusSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mHandler.removeCallbacks(null, null);
            // Schedules a hide 1000 ms after a success report.
            this.mHandler.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        FocusImageView.this.setVisibility(View.GONE);
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }, 1000);
            return;
        }
        ipChange.ipc$dispatch("onFocusSuccess.()V", new Object[]{this});
    }

    public void onFocusFailed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mHandler.removeCallbacks(null, null);
            // Schedules the same hide 1000 ms after a failure report.
            this.mHandler.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        FocusImageView.this.setVisibility(View.GONE);
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }, 1000);
            return;
        }
        ipChange.ipc$dispatch("onFocusFailed.()V", new Object[]{this});
    }

    public void setFocusImg(int focusImg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mFocusImg = focusImg;
            return;
        }
        ipChange.ipc$dispatch("setFocusImg.(I)V", new Object[]{this, new Integer(focusImg)});
    }

    public void setFocusSucceedImg(int focusSucceedImg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mFocusSucceedImg = focusSucceedImg;
            return;
        }
        ipChange.ipc$dispatch("setFocusSucceedImg.(I)V", new Object[]{this, new Integer(focusSucceedImg)});
    }

    /**
     * Every superclass call through the hook throws, as no name is handled.
     */
    public static Object ipc$super(FocusImageView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/record/widget/FocusImageView"));
    }
}
