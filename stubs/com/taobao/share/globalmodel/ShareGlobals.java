// Stand-in for the share SDK's panel state (com.taobao.share.globalmodel.ShareGlobals): whether a share window shows, over which view, for which content.
package com.taobao.share.globalmodel;

import android.view.View;

import java.lang.ref.WeakReference;

public class ShareGlobals {
    private static final ShareGlobals INSTANCE = new ShareGlobals();

    private boolean showing;
    private WeakReference<View> rootView;

    public static ShareGlobals getInstance() {
        return INSTANCE;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public TBShareContent getShareContent() {
        return ShareGlobalModel.getInstance().getShareContent();
    }

    public View getRootView() {
        return rootView == null ? null : rootView.get();
    }
}
