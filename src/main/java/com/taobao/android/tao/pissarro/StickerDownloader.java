/*
 * Downloads a remote file named by a ReportConfig into a fixed cache subdirectory, and can say
 * where that file will be. collect queues one download whose local file name is the hash of the
 * config's name. resolveFile builds the same path from the same hash, so a caller can find the
 * file that collect writes. Both go through getStickerDirectory, which creates the directory on
 * first use. Download outcomes reach the EventSink only through the error and per-item finish
 * callbacks.
 */
package com.taobao.android.tao.pissarro;

import android.content.Context;

import com.taobao.android.pissarro.util.HashUtils;
import com.taobao.android.pissarro.util.StorageUtils;
import com.taobao.downloader.DownloadCore;

import java.io.File;

import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadParam;
import app.media.DownloadRequest;
import app.media.EventSink;
import app.media.ReportConfig;
import app.media.ReportFileProvider;

public class StickerDownloader implements ReportFileProvider {
    public static final String CACHE_DIRECTORY = "PISSARRO_STICKER";

    @Override
    public void collect(final ReportConfig config, final EventSink eventSink) {
        final DownloadRequest request = new DownloadRequest();
        // The store path and the item name below together decide the local file, and changing
        // either breaks agreement with resolveFile.
        final File directory = getStickerDirectory(config.getContext());
        request.downloadParam.fileStorePath = directory.getAbsolutePath();
        request.downloadParam.bizId = "pissarro";

        DownloadItem item = new DownloadItem();
        // The config's name serves as the URL, and hashing that same name gives the stored file
        // name.
        item.url = config.getName();
        item.name = resolveFile(config).getName();
        request.downloadList.add(item);

        DownloadCore.getInstance().download(request, new DownloadListener() {
            @Override
            public void onDownloadError(String item, int result, String message) {
                eventSink.onStat(item, message);
            }

            @Override
            public void onDownloadFinish(String item, String downloadedDirectory) {
                eventSink.onEvent(item, downloadedDirectory);
            }

            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadStateChange(String url, boolean paused) {
            }

            @Override
            public void onFinish(boolean allSucceeded) {
            }

            @Override
            public void onNetworkLimit(int netType, DownloadParam param, NetworkLimitCallback callback) {
            }
        });
    }


    public static File getStickerDirectory(Context context) {
        File cacheDir = StorageUtils.getCacheDir(context);
        File file = new File(cacheDir, CACHE_DIRECTORY);
        // Created when absent, so callers can write into the directory right away.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public File resolveFile(ReportConfig config) {
        File stickerDirectory = getStickerDirectory(config.getContext());
        return new File(stickerDirectory, HashUtils.hash(config.getName()));
    }
}
