/*
 * Fades a view in. prepare registers one alpha ObjectAnimator from 0 to 1 with the proxy. The else
 * branch keeps this local animator from being set up whenever $ipChange is present and takes the
 * call instead.
 */
package com.taobao.message.zhouyi.databinding.anim.ease;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.anim.ease.manager.BaseEaseAnimate;

@TargetApi(11)
public class FadeInAnimator extends BaseEaseAnimate {
    public static transient volatile IpChange $ipChange;

    @Override
    public void prepare(View target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("prepare.(Landroid/view/View;)V", new Object[]{this, target});
        } else {
            getEaseAnimateProxy().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f));
        }
    }
}
