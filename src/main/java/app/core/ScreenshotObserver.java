/*
 * Watches the system image tables and, when remote config enables it, treats any change there as a
 * screenshot and reports it at most once per interval. init must run first: it stores the context,
 * starts a dedicated HandlerThread so that onChange runs off the main thread, then builds and
 * registers the observer. registerObservers and unregisterObservers do nothing until init has run.
 * A qualifying change starts a log call on a new thread and also sends a TBS event and an alarm
 * report, each carrying the device utdid.
 */
package app.core;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;

public class ScreenshotObserver {

    private static ScreenshotObserver instance = null;
    /**
     * Holds the last report time in epoch milliseconds. Starting at 0 means the first change after
     * init always passes the interval check.
     */
    private long lastUploadTime = 0l;
    private ContentObserver observer;
    private Handler handler;
    private Context context;


    private ScreenshotObserver() {

    }

    public static ScreenshotObserver getInstance() {
        if (instance == null) {
            instance = new ScreenshotObserver();
        }
        return instance;
    }

    public void registerObservers() {
        if (observer == null) {
            return;
        }

        // With notifyForDescendants set to true, changes to individual image URIs under both
        // tables reach the observer.
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, observer);
    }

    public void unregisterObservers() {
        if (observer == null) {
            return;
        }

        context.getContentResolver().unregisterContentObserver(observer);
    }

    public void init(final Context appContext) {
        context = appContext;
        // The observer is built and registered only on the first call, so later calls only replace
        // the stored context.
        if (observer == null) {
            HandlerThread handlerThread = new HandlerThread("screenshot_thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            observer = new ContentObserver(handler) {

                private final String defaultInterval = "10000";


                @Override
                public void onChange(boolean selfChange) {
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    if (!"true".equals(OrangeConfig.getInstance().getConfig("ihome_global_config", "ss_upload_tlog", "false"))) {
                        return;
                    }

                    // The interval is read from config on every change and defaults to 10000 ms; a
                    // non-numeric value makes parseLong throw on the handler thread.
                    long uploadInterval = Long.parseLong(
                            OrangeConfig.getInstance().getConfig("ihome_global_config", "ss_upload_tlog_interval", defaultInterval));

                    long now = System.currentTimeMillis();
                    long intervalTime = now - lastUploadTime;
                    // For example, with an interval of 10000 and a last report at 50000, a change
                    // at 58000 (gap 8000) is skipped. A change at 61000 (gap 11000) is reported
                    // and sets lastUploadTime to 61000. The uri itself is never checked.
                    if (intervalTime > uploadInterval) {
                        lastUploadTime = now;
                        reportScreenshotError();
                        HashMap<String, String> args = new HashMap<String, String>();
                        args.put("utdid", DeviceInfo3.getUtdid(context));
                        TBS.Ext.commitEvent("ScreenShot", 19999, "ScreenShot upload tlog", null, args);
                        AlarmReporter.reportAlarm("screenShot", "screenShot", args);
                    }
                }
            };
            registerObservers();
        }
    }

    private void reportScreenshotError() {
        // The log call runs on its own thread, so the observer's handler thread is not held while
        // it works.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "error");
                map.put("utdid", DeviceInfo3.getUtdid(context));
                map.put("title", "截屏");
                map.put("content", "截屏上传tlog");
                com.taobao.tlog.adapter.b.a(context, "ERROR", "tangping_android_screencut", map);
            }
        }).start();
    }
}
