/*
 * Serves two WindVane JavaScript actions. One downloads a list of video URLs into the public DCIM
 * folder and answers the caller when done; the other navigates the top activity to the home follow
 * tab. Downloads go through DownloadCore with a no-op listener adapter. Each finished file is
 * copied to the gallery, and the state of each URL is recorded in a status map keyed by URL.
 */
package com.taobao.android.publisher.modules.windvane;

import android.os.Environment;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.downloader.DownloadCore;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadParam;
import app.media.DownloadRequest;
import app.media.FileNameUtils;
import app.media.MediaFileUtils;

public class LiveVideoWvPlugin extends WVApiPlugin {

    public final static String DOWNLOAD_ZIP_BIZ = "onion_le";

    private final static int STATUS_DEFAULT = 0;
    private final static int STATUS_DOWNLOADING = 1;
    private final static int STATUS_DOWNLOAD_FAIL = -1;
    private final static int STATUS_DOWNLOAD_SUC = 2;

    /**
     * Status per video URL: STATUS_DEFAULT when queued, STATUS_DOWNLOADING once the downloader
     * reports it active, then STATUS_DOWNLOAD_SUC or STATUS_DOWNLOAD_FAIL. A URL whose file
     * already exists goes straight to success.
     */
    private volatile ConcurrentHashMap<String, Integer> mVideoDownLoadStatusMap = new ConcurrentHashMap<>();

    private File mVideoCacheFileDir = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("downloadVideo".equals(action)) {
            downloadVideo(params, callbackContext);
        } else if ("publishComplete".equals(action)) {
            publishComplete();
        } else {
            return false;
        }

        return true;
    }

    private void publishComplete() {
        Nav.from(IHomeAppEnv.getInstance().getTopActivity()).toUri("ihome://m.ihome.com/home?tab=follow&isRefresh=true");
    }

    /**
     * params must be a JSON object with a videoUrls array. An empty string, or a missing or empty
     * array, is answered with error right away.
     */
    private void downloadVideo(String params, final WVCallBackContext context) {
        if (TextUtils.isEmpty(params)) {
            context.error();
            return;
        }
        DownloadRequest task = new DownloadRequest();
        task.downloadParam.bizId = DOWNLOAD_ZIP_BIZ;
        task.downloadParam.priority = 7;
        task.downloadParam.allowBackground = true;
        JSONObject paramsJson = JSONObject.parseObject(params);
        JSONArray videoUrls = paramsJson.getJSONArray("videoUrls");
        if (videoUrls == null || videoUrls.size() == 0) {
            context.error();
            return;
        }
        boolean downloaded = false;
        for (int i = 0; i < videoUrls.size(); i++) {
            String itemUrl = videoUrls.getString(i);
            // The local name is built from the URL plus a fixed suffix, the same name given to the
            // download item, so a video fetched once is found here next time.
            File file = new File(mVideoCacheFileDir, FileNameUtils.fromUrl(itemUrl) + "-tblive" + ".mp4");
            if (file != null && file.exists()) {//已下载了
                // An existing file counts as downloaded; the other URLs in the list are still
                // handled.
                mVideoDownLoadStatusMap.put(itemUrl, STATUS_DOWNLOAD_SUC);
                downloaded = true;
                continue;
            }
            // An empty URL whose file does not exist is neither queued nor tracked.
            if (!TextUtils.isEmpty(itemUrl)) {
                DownloadItem item = new DownloadItem();
                item.url = itemUrl;
                item.name = FileNameUtils.fromUrl(itemUrl) + "-tblive" + ".mp4";

                task.downloadList.add(item);
                mVideoDownLoadStatusMap.put(itemUrl, STATUS_DEFAULT);
            }
        }
        // Example: with urls [a, b] and a already on disk, a is marked success and b is queued.
        // The list is then not empty, so only b is downloaded and the reply comes from onFinish.
        // If every file exists, success is sent without calling the downloader.
        if (downloaded && task.downloadList.isEmpty()) {
            context.success();
            return;
        }
        // Each item callback names an item URL; the JS caller is answered once when the whole
        // request finishes.
        DownloadCore.getInstance().download(task, new DownloadListener2() {
            @Override
            public void onDownloadError(String itemURL, int code, String message) {
                mVideoDownLoadStatusMap.put(itemURL, STATUS_DOWNLOAD_FAIL);
            }

            @Override
            public void onFinish(boolean madeSuccess) {
                if (madeSuccess) {
                    context.success();
                } else {
                    context.error();
                }
            }

            @Override
            public void onDownloadFinish(String itemURL, String filePath) {
                mVideoDownLoadStatusMap.put(itemURL, STATUS_DOWNLOAD_SUC);
                // mContext is the plugin's context. The finished file is copied into the gallery.
                MediaFileUtils.copyVideoToGallery(mContext, filePath);
            }

            @Override
            public void onDownloadStateChange(String itemURL, boolean isDownloading) {
                // A false isDownloading leaves the status unchanged.
                if (isDownloading) {
                    mVideoDownLoadStatusMap.put(itemURL, STATUS_DOWNLOADING);
                }
            }
        });

    }

    /**
     * A no-op DownloadListener, so an anonymous subclass overrides only the callbacks it needs.
     * Progress and network-limit events are ignored by downloadVideo.
     */
    public static class DownloadListener2 implements DownloadListener {

        @Override
        public void onDownloadError(String itemURL, int code, String message) {
        }

        @Override
        public void onDownloadFinish(String itemURL, String filePath) {
        }

        @Override
        public void onDownloadProgress(int progress) {
        }

        @Override
        public void onDownloadStateChange(String itemURL, boolean isDownloading) {
        }

        @Override
        public void onFinish(boolean madeSuccess) {
        }

        @Override
        public void onNetworkLimit(int status, DownloadParam downloadTask, DownloadListener.NetworkLimitCallback finishListener) {
        }
    }
}
