/*
 * Bridges the module's reset notification to the overlay fragment: onReset calls addFont on the
 * fragment given at construction, unless a patch dispatcher stored in $ipChange takes the call
 * instead.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import com.android.alibaba.ip.runtime.IpChange;

public class OverlayResetListener implements TextLabelModule.ResetListener {

    public static transient volatile IpChange $ipChange;

    private final TextLabelOverlayFragment overlayFragment;

    public OverlayResetListener(TextLabelOverlayFragment overlayFragment) {
        this.overlayFragment = overlayFragment;
    }


    @Override
    public void onReset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        overlayFragment.addFont();
    }

}
