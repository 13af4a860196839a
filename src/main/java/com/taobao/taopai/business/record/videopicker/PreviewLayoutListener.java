/*
 * Relays global-layout passes of the view tree this listener is registered on to the static
 * ClipLocalVideoActivity.onPreviewLayout, passing the activity. A set $ipChange hook takes the
 * call instead.
 */
package com.taobao.taopai.business.record.videopicker;

import android.view.ViewTreeObserver;

import com.android.alibaba.ip.runtime.IpChange;

public class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public PreviewLayoutListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
        } else {
            ClipLocalVideoActivity.onPreviewLayout(activity);
        }
    }
}
