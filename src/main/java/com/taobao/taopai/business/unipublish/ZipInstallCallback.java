/*
 * Finishes the zip download path by extracting the archive under the config's id and version,
 * through OnionZoneManager.markInstalled.
 */
package com.taobao.taopai.business.unipublish;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public final class ZipInstallCallback implements OnionZoneManager.DownloadCallback {
    public static transient volatile IpChange $ipChange;

    private final Context context;
    /**
     * The config captured when the download started, so the version recorded matches the one that
     * triggered this download.
     */
    private final OnionZoneManager.OnionZoneConfig config;

    public ZipInstallCallback(Context context, OnionZoneManager.OnionZoneConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void onResult(String archive) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, archive});
            return;
        }
        // The archive is the local path reported by the finished download.
        OnionZoneManager.markInstalled(context, config, archive);
    }
}
