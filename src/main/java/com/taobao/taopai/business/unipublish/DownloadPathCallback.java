/*
 * Finishes a logo download by storing the downloaded file's path under the logo's variable name,
 * formatted through OnionZoneManager.storeUrl.
 */
package com.taobao.taopai.business.unipublish;

import com.android.alibaba.ip.runtime.IpChange;

public final class DownloadPathCallback implements OnionZoneManager.DownloadCallback {
    public static transient volatile IpChange $ipChange;

    /**
     * Variable name passed by downloadLogo, for example "iconLogo" or "textLogo".
     */
    private final String logoName;

    public DownloadPathCallback(String logoName) {
        this.logoName = logoName;
    }

    @Override
    public void onResult(String path) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }
        // Overwrites the raw logo URL that downloadLogos stored earlier under the same name.
        OnionZoneManager.storeUrl(logoName, path);
    }
}
