/*
 * Click listener that holds a DegradeVideoEditFragment and hands each click, with the clicked
 * view, to that fragment's static accessor$DegradeVideoEditFragment$lambda0, unless a patch in
 * $ipChange takes the call.
 */
package com.taobao.taopai.business.degrade.edit;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class VideoClickListener implements View.OnClickListener {

    public static transient volatile IpChange $ipChange;

    /**
     * Set once at construction and passed to the accessor as is, even when null.
     */
    private final DegradeVideoEditFragment fragment;

    public VideoClickListener(DegradeVideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            DegradeVideoEditFragment.accessor$DegradeVideoEditFragment$lambda0(fragment, v);
        }
    }
}
