/*
 * Ties an engine config to a listener that is held only through a weak reference, so the binding
 * does not keep the listener alive. Results reach the listener through forwardToListener, and
 * getVersion asks the listener's TimestampProvider for a timestamp. Both do nothing or return -1
 * when the listener was never set or has been collected. Each method first hands the call to the
 * static $ipChange hook through ipc$dispatch when that hook is set.
 */
package com.taobao.android.dinamicx;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class EngineBinding {
    public static transient volatile IpChange $ipChange;
    public DXEngineConfig config;

    /**
     * Weakly held, so the caller must keep the listener reachable elsewhere for callbacks to keep
     * arriving.
     */
    private WeakReference<DXCacheConfig> listenerRef;

    public EngineBinding(DXEngineConfig config) {
        this.config = config;
    }


    public DXEngineConfig getConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DXEngineConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/android/dinamicx/DXEngineConfig;", new Object[]{this});
        }

        return this.config;
    }

    public void setListener(DXCacheConfig dXCacheConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/x;)V", new Object[]{this, dXCacheConfig});
            return;
        }
        // Each call replaces the previous reference. Passing null stores a reference whose get()
        // yields null.
        this.listenerRef = new WeakReference<>(dXCacheConfig);
    }

    public DXCacheConfig getListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DXCacheConfig) ipChange.ipc$dispatch("b.()Lcom/taobao/android/dinamicx/x;", new Object[]{this});
        }
        WeakReference<DXCacheConfig> listenerRef = this.listenerRef;
        // Null before setListener is first called. get() can also return null once the referent
        // has been collected.
        if (listenerRef == null) {
            return null;
        }
        return listenerRef.get();
    }

    public void forwardToListener(DXRootView dXRootView, Object executeResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/DXRootView;Ljava/lang/Object;)V", new Object[]{this, dXRootView, executeResult});
            return;
        }
        DXCacheConfig listener = getListener();
        if (listener != null) {
            listener.onExecuteResult(dXRootView, executeResult);
        }

    }

    public long getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()J", new Object[]{this})).longValue();
        }
        // Returns -1 when no version is available, either because there is no listener or because
        // the listener has no TimestampProvider.
        DXCacheConfig listener = getListener();
        if (listener == null) {
            return -1L;
        }

        TimestampProvider timestampProvider = listener.getTimestampProvider();
        if (timestampProvider == null) {
            return -1L;
        }
        return timestampProvider.getTimestamp();
    }

}
