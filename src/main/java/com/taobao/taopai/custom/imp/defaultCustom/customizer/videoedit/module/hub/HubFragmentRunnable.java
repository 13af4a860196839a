/*
 * Runnable that, when run, calls the held fragment's showPreviewAfterEdit, or forwards run to the
 * static $ipChange hook when one is set.
 */
package com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit.module.hub;

import com.android.alibaba.ip.runtime.IpChange;

public class HubFragmentRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final HubFragment fragment;

    public HubFragmentRunnable(HubFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.fragment.showPreviewAfterEdit();
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
