/*
 * Forwards each window-insets pass to the hub fragment's cutout handler and returns whatever
 * holder that handler gives back.
 */
package com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub;

import android.view.View;

import com.taobao.taopai.business.util.WindowInsetsUtils;

public class CutoutInsetsListener implements WindowInsetsUtils.InsetsListener {
    private final HubFragment hubFragment;

    public CutoutInsetsListener(HubFragment hubFragment) {
        this.hubFragment = hubFragment;
    }
    @Override
    public WindowInsetsUtils.InsetsHolder onApplyInsets(View v, WindowInsetsUtils.InsetsHolder insetsHolder) {
        return hubFragment.applyCutoutInsets(v, insetsHolder);
    }
}
