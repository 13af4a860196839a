/*
 * Shared singleton click listener for the filter page root; its onClick does nothing locally, and
 * registering it makes the view clickable so taps stop there.
 */
package com.taobao.taopai.business.beautyfilter;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 滤镜面板点击拦截
 */
public class BeautyPopClickBlocker implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public static final BeautyPopClickBlocker INSTANCE = new BeautyPopClickBlocker();

    @Override
    public void onClick(View v) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        }
    }
}
