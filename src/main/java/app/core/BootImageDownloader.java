/*
 * Turns a list of image URLs into one batch download request and hands it, with the caller's
 * listener, to the shared download core. Files are stored under the cache directory, which is
 * resolved once when the object is constructed.
 */
package app.core;

import android.content.Context;

import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadParam;
import app.media.DownloadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 开机动画下载者
 */

public class BootImageDownloader {

    private String bootImageDir;
    public BootImageDownloader(Context context){
        bootImageDir =  ArtisanFileCache.getCacheDirPath(context);
    }

    public void download(List<String> bootImg, DownloadListener listener){
        // When ArtisanUtils.isListEmpty reports the list empty, no request is built and the
        // listener is never called.
        if(!ArtisanUtils.isListEmpty(bootImg)){
            DownloadRequest request = new DownloadRequest();
            // Each URL becomes its own DownloadItem, and all items share the single DownloadParam.
            for(int i=0;i<bootImg.size();i++){
                DownloadItem file = new DownloadItem();
                file.url = bootImg.get(i);
                request.downloadList.add(file);
            }
            DownloadParam config = new DownloadParam();
            config.fileStorePath = bootImageDir;
            request.downloadParam = config;
            request.downloadParam.bizId = "TBBootImage";
            com.taobao.downloader.DownloadCore.getInstance().download(request, listener);
        }
    }


}
