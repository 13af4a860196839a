// Stand-in for the mini-app's JSI worker (com.alibaba.triver.triver_worker.v8worker.jsi.JsiWorker, short name d): a JS worker made ahead of an app and then bound to it (b(app) binds, a(plugins) sets
// its native APIs, G/c(app)/H/J load its framework, the app's code and prefetch JS, b(true) marks it used). No JS engine runs here: it keeps what it is given, on its own handler thread.
package com.alibaba.triver.triver_worker.v8worker.jsi;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.app.api.App;

import java.util.List;

public class JsiWorker {
    private final String userAgent;
    private HandlerThread thread;
    private Handler handler;
    private App app;
    private List nativeApis;
    private boolean used;

    public JsiWorker(App app, String userAgent, Object plugins, Object extra, Object callback) {
        this.app = app;
        this.userAgent = userAgent;
    }

    public synchronized Handler getWorkerHandler() {
        if (handler == null) {
            thread = new HandlerThread("JsiWorker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public boolean isUsed() {
        return used;
    }

    public void destroy() {
        if (thread != null) {
            thread.quit();
        }
    }

    /** Binds the worker to the app. */
    public void b(App app) {
        this.app = app;
    }

    /** The native APIs (the app's plugins) the worker offers. */
    public void a(List nativeApis) {
        this.nativeApis = nativeApis;
    }

    /** Loads the framework script; no engine runs it here. */
    public void G() {
    }

    /** Loads the app's code; no engine runs it here. */
    public void c(App app) {
    }

    /** Runs the app's code; no engine runs it here. */
    public void H() {
    }

    /** Runs the prefetch script; no engine runs it here. */
    public void J() {
    }

    /** Marks the worker used. */
    public void b(boolean used) {
        this.used = used;
    }
}
