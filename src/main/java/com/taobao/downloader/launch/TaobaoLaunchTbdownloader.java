/*
 * Launch task that stores the given Application as the downloader context before init, so
 * TbDownloader uses it instead of the global application.
 */
package com.taobao.downloader.launch;

import android.app.Application;

import com.taobao.downloader.DownloaderConfig;
import com.taobao.downloader.TbDownloader;

import java.io.Serializable;
import java.util.HashMap;

/**
 * DownLoader 初始化任务
 *
 */

public class TaobaoLaunchTbdownloader implements Serializable {

    public void init(Application application, HashMap<String, Object> params) {
        DownloaderConfig.appContext = application;
        TbDownloader.init();
    }
}
