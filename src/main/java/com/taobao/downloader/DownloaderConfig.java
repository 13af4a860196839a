/*
 * Process-wide static settings for the downloader. TbDownloader fills the component fields with
 * default implementations at startup, NetworkManager keeps currentNetType up to date, and other
 * code reads and writes these fields directly with no synchronization.
 */
package com.taobao.downloader;

import android.content.Context;

import app.media.DownloadConfigStore;
import app.media.DownloadController;
import app.media.DownloadDataStore;
import app.media.DownloadRequestHandler;
import app.media.DownloadSourceProvider;
import app.media.FileProcessor;
import app.media.FileVerifier;
import app.media.RetryPolicy;
import app.media.SessionStore;
import app.media.TaskManager;

/**
 * desc: download任务配置文件
 */

public class DownloaderConfig {

    /**
     * Set by the launch task before init; TbDownloader falls back to Globals.getApplication() only
     * when this is still null.
     */
    public static Context appContext;                            //context
    /**
     * Holds a controller class, not an instance.
     */
    public static Class<? extends DownloadController> controllerClass;            //下载控制器的class
    public static DownloadRequestHandler requestHandler;                //下载请求的处理
    public static DownloadSourceProvider sourceProvider;                //下载源的获取

    public static FileVerifier verifier;                        //文件校验器
    public static SessionStore sessionStore;                    //Session存储器
    public static DownloadConfigStore configStore;                    //配置文件的存储
    public static DownloadDataStore dataStore;                    //子任务下载文件的存储器
    public static TaskManager taskManager;                //下载任务管理
    public static FileProcessor fileProcessor;                //文件处理

    public static boolean debugMode;                            //调试模式
    /**
     * Uses NetworkManager's codes: 0 no network, 1 metered Wi-Fi, 2 non-Wi-Fi, 4 unmetered Wi-Fi.
     */
    public static int currentNetType;                        //当前网络状态, Wi-Fi? 2G? 3G?
    /**
     * 0x2 equals the code NetworkManager assigns to non-Wi-Fi networks.
     */
    public static int defaultNetType = 0x2;                //默认网络状态, Wi-Fi? 2G? 3G?
    public static int defaultNetSpeed = 10;                //默认网络速度

    public static RetryPolicy retryPolicy;                    //下载重试策略
}
