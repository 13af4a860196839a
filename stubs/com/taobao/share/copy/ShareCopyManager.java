// Stand-in for the share SDK's copy manager (com.taobao.share.copy.ShareCopyManager): keeps the app's provider of the top screen.
package com.taobao.share.copy;

import android.app.Activity;

public class ShareCopyManager {
    private static final ShareCopyManager INSTANCE = new ShareCopyManager();

    private ActivityProvider activityProvider;

    public static ShareCopyManager getInstance() {
        return INSTANCE;
    }

    public void setActivityProvider(ActivityProvider provider) {
        this.activityProvider = provider;
    }

    public interface ActivityProvider {
        Activity getTopActivity();
    }
}
