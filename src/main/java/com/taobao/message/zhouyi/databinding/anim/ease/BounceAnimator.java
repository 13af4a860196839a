/*
 * Bounces a view vertically. prepare hands one translationY ObjectAnimator to the proxy from
 * getEaseAnimateProxy, with keyframes 0, 0, -30, 0, -15, 0, 0 spaced evenly over the run. The view
 * hops up 30 pixels, then 15, and ends at rest.
 */
package com.taobao.message.zhouyi.databinding.anim.ease;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.anim.ease.manager.BaseEaseAnimate;

@TargetApi(11)
public class BounceAnimator extends BaseEaseAnimate {
    public static transient volatile IpChange $ipChange;

    @Override
    public void prepare(View target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("prepare.(Landroid/view/View;)V", new Object[]{this, target});
            return;
        }
        getEaseAnimateProxy().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0.0f, 0.0f, -30.0f, 0.0f, -15.0f, 0.0f, 0.0f));
    }
}
