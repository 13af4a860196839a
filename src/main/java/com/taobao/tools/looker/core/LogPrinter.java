/*
 * Collects log entries per page and passes each one to a list of sinks on a background thread.
 * Call registerListeners and start before enqueue, because enqueue posts to the handler that start
 * creates; stop quits that thread and clears the handler. On the worker thread, storeLog files
 * each entry under its page and passes the whole map, together with the new entry, to every sink.
 * The page map is shared by the synchronized methods, so removing a page and copying it to the
 * clipboard can run from other threads.
 */
package com.taobao.tools.looker.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.core.LogcatSink2;
import app.core.LogSink2;
import app.core.RemoteLogSink;

/**
 * 类说明：负责日志的打印
 */

public class LogPrinter {
    private static final LogPrinter instance = new LogPrinter();
    //持有日志输出的实例
    private List<LogSink2> listeners = new ArrayList<>();
    //消息转发，主要是为了线程切换，这个需要放到另一个线程中进行
    private HandlerThread thread;
    private Handler handler;
    //每个页面下对应的所有日志
    private HashMap<String, List<LogBean>> logsByActivity = new LinkedHashMap<>();
    //最近一个新出现日志的页面名字
    private String currentActivityName;

    private LogPrinter() {

    }

    public static LogPrinter getInstance() {
        return instance;
    }

    public void enqueue(LogBean log) {
        if (log == null) {
            return;
        }
        // An entry with no page is attached to the page that most recently received its first
        // entry, so entries without a page are grouped with that page.
        if (TextUtils.isEmpty(log.activityName) && !TextUtils.isEmpty(currentActivityName)) {
            log.activityName = currentActivityName;
        }
        Message msg = Message.obtain();
        // Code 1 is the only message code that stores a log; handleMessage also accepts code 2 but
        // does nothing with it.
        msg.what = 1;
        msg.obj = log;
        handler.sendMessage(msg);
    }

    public void registerListeners() {
        listeners.clear();
        listeners.add(new LogcatSink2());
        listeners.add(new RemoteLogSink());
    }

    public void start() {
        // The handler check means repeated start calls reuse one worker thread.
        if (handler == null) {
            thread = new HandlerThread("lookerPrinter");
            thread.start();
            handler = new Handler(thread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    boolean ret = false;
                    switch (msg.what) {
                        case 1:
                            storeLog((LogBean) msg.obj);
                            ret = true;
                            break;
                        case 2:
                            ret = true;
                            break;
                        default:
                            break;
                    }
                    return ret;
                }
            });
        }
    }

    public void stop() {
        if (handler != null) {
            // quitSafely lets messages already queued run before the looper ends; a later start
            // then creates a new thread.
            thread.quitSafely();
            handler = null;
            thread = null;
        }
    }

    /**
     * 记录日志
     *
     * @param log
     */
    private synchronized void storeLog(LogBean log) {
        List<LogBean> logBeanList = null;
        // A page seen for the first time gets a new list and becomes currentActivityName; a page
        // already in the map leaves the current name unchanged.
        if (logsByActivity.containsKey(log.activityName)) {
            logBeanList = logsByActivity.get(log.activityName);
        } else {
            logBeanList = new ArrayList<>();
            logsByActivity.put(log.activityName, logBeanList);
            currentActivityName = log.activityName;
        }
        // Skips a bean instance that is already in the list, so the same entry is not stored
        // twice.
        if (logBeanList != null && !logBeanList.contains(log)) {
            logBeanList.add(log);
        }
        for (LogSink2 logSink2 : listeners) {
            logSink2.write(logsByActivity, log);
        }
    }

    public synchronized void removeActivityLogs(Context context, String activityName) {
        if (logsByActivity.containsKey(activityName)) {
            logsByActivity.remove(activityName);
        }
        // The sinks are reset with the remaining map after removal, even when the page was not
        // present.
        for (LogSink2 logSink2 : listeners) {
            logSink2.reset(logsByActivity);
        }
    }

    public synchronized boolean copyActivityLogs(Context context, String activityName) {
        boolean ret = false;
        // Writes each entry on its own line in toString form. If the page has no list, it returns
        // false and leaves the clipboard unchanged.
        if (logsByActivity.containsKey(activityName)) {
            List<LogBean> logBeans = logsByActivity.get(activityName);
            StringBuilder sb = new StringBuilder();
            for (LogBean log : logBeans) {
                sb.append(log.toString() + "\n");
            }
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(activityName, sb.toString()));
            Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_LONG).show();
            ret = true;
        }
        return ret;
    }

    public boolean copyLog(Context context, LogBean log) {
        boolean ret = false;
        // A null context or log returns false without touching the clipboard.
        if (context != null && log != null) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("logDetail", log.toString()));
            Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_LONG).show();
            ret = true;
        }
        return ret;
    }
}
