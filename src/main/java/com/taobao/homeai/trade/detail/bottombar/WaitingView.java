/*
 * Spinner view: a RelativeLayout holding one centred image of the waiting drawable that rotates
 * without stopping. All three constructors end in init, so the spinner is built however the view
 * is inflated. ItemFavouriteView only changes its visibility and never stops the animation.
 */
package com.taobao.homeai.trade.detail.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.homeai.R;

public class WaitingView extends RelativeLayout {
    public static transient volatile IpChange $ipChange;
    public WaitingView(Context context) {
        super(context);
        init(context);
    }

    public WaitingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaitingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // In a layout editor preview the view stays empty and no animation starts.
        if (isInEditMode()) {
            return;
        }

        DetailImageView imageView = new DetailImageView(context);
        Drawable drawable = context.getResources().getDrawable(R.drawable.taodetail_waiting);
        imageView.setBackgroundDrawable(drawable);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the wrap-content image centred however large the layout becomes.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(imageView, lp);

        // Spin around the drawable's centre, repeating endlessly
        Animation anim = new RotateAnimation(0f, 360000f, drawable.getMinimumWidth() / 2,
                drawable.getMinimumHeight() / 2);
        // The linear interpolator keeps the speed constant; 360000 degrees over 800000 ms is 1000
        // full turns, one every 800 ms.
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(800000);
        anim.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(anim);
    }

    public static Object ipc$super(WaitingView waitingView, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/trade/detail/bottombar/WaitingView"));
    }
}
