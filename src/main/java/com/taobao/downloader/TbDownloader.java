/*
 * Starts the downloader. init first writes a default implementation of each component into the
 * static DownloaderConfig fields, then hooks a sync worker to app events through ApmFacade, and
 * finally obtains the DownloadCore singleton. Because initDownLoad runs first, the config is
 * already filled when DownloadCore.getInstance is first called. Each call to init replaces the
 * components with fresh objects and adds one more event listener.
 */
package com.taobao.downloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.taobao.application.common.ApmFacade;
import com.taobao.application.common.IApmEventListener;
import com.taobao.downloader.manager.PriorityTaskManager;
import com.taobao.downloader.sync.SyncWorker;
import com.taobao.tao.Globals;

import java.io.Serializable;

import app.media.DefaultConfigStore;
import app.media.DefaultDownloadController;
import app.media.DefaultDownloadDataStore;
import app.media.DefaultDownloadRequestHandler;
import app.media.DefaultDownloadSourceProvider;
import app.media.DefaultFileVerifier;
import app.media.DefaultSessionStore;

public class TbDownloader implements Serializable {

    /**
     * Sets the downloader's parts up, then makes sure the DownloadCore singleton exists.
     */
    public static void init() {
        initDownLoad();
        getInstance();
    }

    public static DownloadCore getInstance() {
        return DownloadCore.getInstance();
    }

    /**
     * True when the app was built debuggable, read from the FLAG_DEBUGGABLE bit of its
     * ApplicationInfo flags.
     */
    private static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static void initDownLoad() {
        // Keeps a context set earlier by the launch task; otherwise takes the global application.
        if (DownloaderConfig.appContext == null) {
            DownloaderConfig.appContext = Globals.getApplication();
        }
        DownloaderConfig.debugMode = isDebug(DownloaderConfig.appContext);
        DownloaderConfig.requestHandler = new DefaultDownloadRequestHandler();
        DownloaderConfig.configStore = new DefaultConfigStore();
        DownloaderConfig.dataStore = new DefaultDownloadDataStore();
        DownloaderConfig.sessionStore = new DefaultSessionStore();
        DownloaderConfig.verifier = new DefaultFileVerifier();
        DownloaderConfig.sourceProvider = new DefaultDownloadSourceProvider();
        DownloaderConfig.controllerClass = DefaultDownloadController.class;
        DownloaderConfig.taskManager = new PriorityTaskManager();
        // Each listener owns its own SyncWorker, created with the listener. Event 2 stops syncing
        // and event 50 starts it; other codes are ignored.
        ApmFacade.addApmEventListener(new IApmEventListener() {
            public SyncWorker syncWorker = new SyncWorker();

            @Override
            public void onEvent(int what) {
                switch (what) {
                    case 2:
                        syncWorker.stopSync();
                        break;
                    case 50:
                        syncWorker.startSync();
                        break;
                }
            }
        });
    }
}
