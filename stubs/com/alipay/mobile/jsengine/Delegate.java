// Stand-in for the mini-app JS engine's host delegate (com.alipay.mobile.jsengine.Delegate): what the maker's V8 engine, not rebuilt, asks its host for (context, config, the web core's library, process locks, log).
package com.alipay.mobile.jsengine;

import android.content.Context;
import android.util.Log;

public abstract class Delegate {
    public abstract Context getContext();

    public abstract String getConfig(String key, String defaultValue);

    public abstract String getWebViewCoreSoPath();

    public abstract void unzipWebViewCoreSo();

    public abstract Object takeProcessLock(String name);

    public abstract void releaseProcessLock(Object lock);

    public abstract void log(LogData logData);

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
