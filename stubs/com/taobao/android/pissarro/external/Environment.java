// Stand-in for the image picker SDK's environment (com.taobao.android.pissarro.external.Environment): the image loader, network adapter, usage tracker and sticker source the host hands it.
package com.taobao.android.pissarro.external;

import com.taobao.android.pissarro.adaptive.network.NetworkAdapter;

import app.media.ImageLoader3;
import app.media.ReportFileProvider;
import app.media.Tracker;

public class Environment {
    private static final Environment INSTANCE = new Environment();

    private ImageLoader3 imageLoader;
    private NetworkAdapter networkAdapter;
    private Tracker usageTracker;
    private ReportFileProvider stickerDownloader;

    public static Environment getInstance() {
        return INSTANCE;
    }

    public Environment setImageLoader(ImageLoader3 imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Environment setNetworkAdapter(NetworkAdapter networkAdapter) {
        this.networkAdapter = networkAdapter;
        return this;
    }

    public Environment setUsageTracker(Tracker usageTracker) {
        this.usageTracker = usageTracker;
        return this;
    }

    public Environment setStickerDownloader(ReportFileProvider stickerDownloader) {
        this.stickerDownloader = stickerDownloader;
        return this;
    }

    public ImageLoader3 getImageLoader() {
        return imageLoader;
    }

    public NetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    public Tracker getUsageTracker() {
        return usageTracker;
    }

    public ReportFileProvider getStickerDownloader() {
        return stickerDownloader;
    }
}
