/*
 * Pops a view in from a small size. prepare plays three ObjectAnimators together through the base
 * class's proxy. Alpha reaches 1 one third of the way in and holds. scaleX and scaleY both run
 * 0.3, 1.05, 0.9, 1.0, overshooting by 5 percent and undershooting by 10 before settling at
 * natural size.
 */
package com.taobao.message.zhouyi.databinding.anim.ease;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.anim.ease.manager.BaseEaseAnimate;

@TargetApi(11)
public class BounceInAnimator extends BaseEaseAnimate {
    public static transient volatile IpChange $ipChange;

    @Override
    public void prepare(View target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("prepare.(Landroid/view/View;)V", new Object[]{this, target});
            return;
        }
        getEaseAnimateProxy().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f, 1.0f, 1.0f), ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1.05f, 0.9f, 1.0f), ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1.05f, 0.9f, 1.0f));
    }
}
