package app.core;

import android.content.Context;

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

    /**
     * Does nothing for a null or empty list. Each URL becomes one file in a single request, saved
     * without unzipping into the same cache directory that ModuleManager2.getCachePath resolves
     * against.
     */
    public void download(List<String> bootImg, DownloadListener listener){
        if(!ListUtils.isListEmpty(bootImg)){
            DownloadRequest request = new DownloadRequest();
            request.files = new ArrayList<>();
            for(int i=0;i<bootImg.size();i++){
                DownloadFile2 file = new DownloadFile2();
                file.url = bootImg.get(i);
                request.files.add(file);
            }
            NetworkState config = new NetworkState();
            config.saveDir = bootImageDir;
            config.mode = 0;
            request.config=config;
            request.config.bizId = "TBBootImage";
            request.config.needUnzip = false;
            com.taobao.downloader.b.a().a(request,listener);
        }
    }


}
