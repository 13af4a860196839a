package com.taobao.tao.welcome;

import android.app.Activity;

/**
 * A flow of provision dialogs shown over one activity, telling its listener how the user chose.
 */
public abstract class SceneContextProvider {
    protected final Activity activity;
    protected final BaseProvisionDialog.GroupSelectView listener;

    protected SceneContextProvider(Activity activity, BaseProvisionDialog.GroupSelectView listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public abstract void show();

    public void reportEvent(String dialog, String action, String property) {
        ProvisionMonitor.reportEvent(dialog, action, property);
    }
}
