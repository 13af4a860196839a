/*
 * Drops a view in from above while fading it in. translationY starts at minus the view's height,
 * e.g. -200 for a 200-pixel view, overshoots to +30, rebounds to -10 and ends at 0. Height is read
 * when prepare runs, so a view not yet laid out starts at 0.
 */
package com.taobao.message.zhouyi.databinding.anim.ease;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.anim.ease.manager.BaseEaseAnimate;

@TargetApi(11)
public class BounceInDownAnimator extends BaseEaseAnimate {
    public static transient volatile IpChange $ipChange;

    @Override
    public void prepare(View target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("prepare.(Landroid/view/View;)V", new Object[]{this, target});
            return;
        }
        getEaseAnimateProxy().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f, 1.0f, 1.0f), ObjectAnimator.ofFloat(target, "translationY", (float) (-target.getHeight()), 30.0f, -10.0f, 0.0f));
    }
}
