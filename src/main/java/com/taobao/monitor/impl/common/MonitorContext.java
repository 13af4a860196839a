/*
 * Holds application-wide values in one lazily created singleton: a Context, a business name and a
 * Handler for background work. Setters return the same instance so calls can be chained.
 * getHandler creates a HandlerThread-backed Handler on first use, while peekHandler only reads it.
 * When $ipChange is non-null, each method passes its receiver and arguments to ipc$dispatch and
 * returns that result instead of running its own body.
 */
package com.taobao.monitor.impl.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 应用级的对象都可以作为全局对象，比如Context、BizName等
 */
public class MonitorContext {

    public static transient volatile IpChange $ipChange;

    private MonitorContext() {
    }

    public static class Holder {
        public static transient volatile IpChange $ipChange;
        /**
         * Holder is initialised only when getInstance first reads it, and JVM class initialisation
         * guarantees this instance is created exactly once.
         */
        public static final MonitorContext instance = new MonitorContext();
    }

    public static MonitorContext getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MonitorContext) ipChange.ipc$dispatch("a.()Lcom/taobao/monitor/impl/common/e;", new Object[0]);
        }
        return Holder.instance;
    }

    /**
     * Context
     */
    private Context context;

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this};
            return (Context) ipChange.ipc$dispatch("b.()Landroid/content/Context;", objArr);
        }
        return context;
    }

    /**
     * Stores the reference as given and returns this, so a caller can chain
     * setContext(...).setBizName(...).
     */
    public MonitorContext setContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, context};
            return (MonitorContext) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/monitor/impl/common/e;", objArr);
        }
        this.context = context;
        return this;
    }

    /**
     * BizName
     */
    private String bizName;

    public MonitorContext setBizName(String bizName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, bizName};
            return (MonitorContext) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/monitor/impl/common/e;", objArr);
        }
        this.bizName = bizName;
        return this;
    }

    public String getBizName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this};
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", objArr);
        }
        return bizName;
    }

    /**
     * 消息处理线程
     */
    private Handler handler;

    public Handler getHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this};
            return (Handler) ipChange.ipc$dispatch("d.()Landroid/os/Handler;", objArr);
        }
        // The lock on this instance makes concurrent first callers share one HandlerThread instead
        // of each starting their own.
        synchronized (this) {
            if (handler == null) {
                // The thread must be started before getLooper is called, because getLooper waits
                // until the thread has prepared its Looper.
                HandlerThread thread = new HandlerThread("APM-Monitor-Biz");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }

        return handler;
    }

    /**
     * Unlike getHandler, this never creates a thread, so it returns null until getHandler or
     * setHandler has supplied one.
     */
    public Handler peekHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this};
            return (Handler) ipChange.ipc$dispatch("e.()Landroid/os/Handler;", objArr);
        }
        return handler;
    }

    /**
     * A handler set here is what later getHandler calls return; setting null lets the next
     * getHandler create a new thread.
     */
    public void setHandler(Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, handler};
            ipChange.ipc$dispatch("a.(Landroid/os/Handler;)V", objArr);
        } else {
            this.handler = handler;
        }
    }

}
