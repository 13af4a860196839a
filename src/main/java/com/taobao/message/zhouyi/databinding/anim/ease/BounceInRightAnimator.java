/*
 * Slides a view in from the right while fading it in. translationX starts at measured width plus
 * laid-out width, e.g. 300 + 300 = 600 when both agree, then swings to -30 and +10 before settling
 * at 0. Alpha reaches 1 a third of the way in.
 */
package com.taobao.message.zhouyi.databinding.anim.ease;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.anim.ease.manager.BaseEaseAnimate;

@TargetApi(11)
public class BounceInRightAnimator extends BaseEaseAnimate {
    public static transient volatile IpChange $ipChange;

    @Override
    public void prepare(View target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("prepare.(Landroid/view/View;)V", new Object[]{this, target});
            return;
        }
        getEaseAnimateProxy().playTogether(ObjectAnimator.ofFloat(target, "translationX", (float) (target.getMeasuredWidth() + target.getWidth()), -30.0f, 10.0f, 0.0f), ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f, 1.0f, 1.0f));
    }
}
