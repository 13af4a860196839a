/*
 * Forwards clicks on any view this listener is set on to ClipLocalVideoActivity.onClick. When a
 * replacement IpChange is installed in the static $ipChange hook, the call goes through
 * ipc$dispatch instead.
 */
package com.taobao.taopai.business.record.videopicker;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Routes clicks from every view it is attached to into ClipLocalVideoActivity.onClick, passing
 * the clicked view.
 */
public class ActivityClickListener implements View.OnClickListener {

    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public ActivityClickListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Reading the volatile hook once into a local means the type check and the dispatch see
        // the same instance.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            activity.onClick(view);
        }
    }
}
