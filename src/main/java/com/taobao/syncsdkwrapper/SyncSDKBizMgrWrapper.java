/*
 * Wraps one native sync SDK object behind a process-wide singleton. The native library loads when
 * the class initializes, and each instance creates a native handle held in mNativeObject. Each
 * public operation passes that handle and the caller's callback to a matching native method.
 * Sessions returned by native are cached under "identifier#bizName" keys, and every read or write
 * of that cache holds the class lock. As a result, repeated getSyncSession calls yield the same
 * SyncSession, and unInitSyncBiz drops all of a business's sessions before telling native. Every
 * method first checks $ipChange and, if it is set, hands the call to it.
 */
package com.taobao.syncsdkwrapper;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.syncsdkwrapper.host.IHostApplication;
import com.taobao.syncsdkwrapper.internal.CallbackThreadPools;
import com.taobao.syncsdkwrapper.model.ResultCode;
import com.taobao.syncsdkwrapper.model.ResultCodeCallback;
import com.taobao.syncsdkwrapper.model.ResultCodeLongCallback;
import com.taobao.syncsdkwrapper.model.SyncSessionCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class SyncSDKBizMgrWrapper {
    /**
     * When non-null, each method of this class passes its signature string and arguments to
     * ipc$dispatch and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile so the double-checked read in getInstance never sees a reference to a partly built
     * instance.
     */
    private static volatile SyncSDKBizMgrWrapper mInstance = null;
    /**
     * A plain HashMap, so every access below happens inside synchronized on
     * SyncSDKBizMgrWrapper.class, the same lock getInstance uses.
     */
    private Map<String, SyncSession> syncSessionMap = new HashMap<>();
    /**
     * Created when the instance is built, which is after the static block has loaded the library;
     * reset to 0 once finalize destroys it.
     */
    private long mNativeObject = createNativeObject();

    static {
        // Must run before any native call, including createNativeObject in the instance field
        // initializer.
        System.loadLibrary("syncsdkwrapper");
    }

    private SyncSDKBizMgrWrapper() {
    }

    public static SyncSDKBizMgrWrapper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SyncSDKBizMgrWrapper) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/syncsdkwrapper/SyncSDKBizMgrWrapper;", new Object[0]);
        }
        if (mInstance == null) {
            synchronized (SyncSDKBizMgrWrapper.class) {
                if (mInstance == null) {
                    SyncSDKBizMgrWrapper instance = new SyncSDKBizMgrWrapper();
                    // The thread pools get the instance before mInstance is published, so no
                    // thread can obtain the singleton before this init has run.
                    CallbackThreadPools.getInstance().init(instance);
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    public void init(IHostApplication hostApp, ResultCodeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Lcom/taobao/syncsdkwrapper/host/IHostApplication;Lcom/taobao/syncsdkwrapper/model/ResultCodeCallback;)V", new Object[]{this, hostApp, callback});
            return;
        }
        // Nothing is returned; the outcome reaches the caller only through callback.
        initSyncSDK(this.mNativeObject, hostApp, callback);
    }

    public void unInit(ResultCodeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unInit.(Lcom/taobao/syncsdkwrapper/model/ResultCodeCallback;)V", new Object[]{this, callback});
            return;
        }
        unInitSyncSDK(this.mNativeObject, callback);
    }

    public void initSyncBiz(String biz, ResultCodeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initSyncBiz.(Ljava/lang/String;Lcom/taobao/syncsdkwrapper/model/ResultCodeCallback;)V", new Object[]{this, biz, callback});
            return;
        }
        initSyncBiz(this.mNativeObject, biz, callback);
    }

    public void unInitSyncBiz(String biz, ResultCodeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unInitSyncBiz.(Ljava/lang/String;Lcom/taobao/syncsdkwrapper/model/ResultCodeCallback;)V", new Object[]{this, biz, callback});
            return;
        }
        synchronized (SyncSDKBizMgrWrapper.class) {
            // Matching keys are gathered first and removed afterward, because removing from the
            // map while iterating its keySet would throw ConcurrentModificationException.
            Set<String> toRemove = new HashSet<>();
            for (String key : this.syncSessionMap.keySet()) {
                // Matches on key suffix. Keys end with "#" and the business, e.g. "u1#im".
                if (key.endsWith("#" + biz)) {
                    toRemove.add(key);
                }
            }
            for (String key2 : toRemove) {
                this.syncSessionMap.remove(key2);
            }
        }
        // Called after the lock is released; by then no cached session for biz remains in the map.
        unInitSyncBiz(this.mNativeObject, biz, callback);
    }

    public void getSyncSession(final String identifier, final String bizName, final SyncSessionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getSyncSession.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/syncsdkwrapper/model/SyncSessionCallback;)V", new Object[]{this, identifier, bizName, callback});
            return;
        }
        // Must keep the identifier + "#" + bizName form that the suffix match in unInitSyncBiz
        // relies on.
        final String key = identifier + "#" + bizName;
        SyncSession session;
        synchronized (SyncSDKBizMgrWrapper.class) {
            session = this.syncSessionMap.get(key);
        }
        // The lock is not held across the native request, so the result callback checks the cache
        // again. For example, two calls for ("u1", "im") can both miss here; the first result
        // caches "u1#im", and the second finds it and releases its own handle.
        if (session == null) {
            getSyncSessionImpl(this.mNativeObject, identifier, bizName, new ResultCodeLongCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run(ResultCode resultCode, long nativeObject) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.(Lcom/taobao/syncsdkwrapper/model/ResultCode;J)V", new Object[]{this, resultCode, new Long(nativeObject)});
                        return;
                    }
                    // A failed result or a zero handle both give the caller null, with nothing
                    // cached.
                    if (!resultCode.isOK() || nativeObject == 0) {
                        callback.run(null);
                        return;
                    }
                    synchronized (SyncSDKBizMgrWrapper.class) {
                        SyncSession session = SyncSDKBizMgrWrapper.this.syncSessionMap.get(key);
                        if (session == null) {
                            SyncSession session2 = new SyncSession(identifier, bizName);
                            // If binding the native handle to the new Java session fails, the
                            // session is not cached and the caller receives null.
                            if (SyncSDKBizMgrWrapper.this.attachSyncSession(nativeObject, session2)) {
                                SyncSDKBizMgrWrapper.this.syncSessionMap.put(key, session2);
                                callback.run(session2);
                                return;
                            }
                            callback.run(null);
                            return;
                        }
                        // Another session was cached meanwhile; release the native one just obtained
                        SyncSDKBizMgrWrapper.this.attachSyncSession(nativeObject, null);
                        callback.run(session);
                    }
                }
            });
            return;
        }
        // A cache hit calls back at once on the calling thread.
        callback.run(session);
    }

    public void manualSync(String biz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("manualSync.(Ljava/lang/String;)V", new Object[]{this, biz});
            return;
        }
        // Passes null for paths; the boolean result from native is discarded here and in the
        // overload below.
        ManualSyncWithBizType(this.mNativeObject, biz, null);
    }

    public void manualSync(String biz, List<String> paths) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("manualSync.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, biz, paths});
            return;
        }
        ManualSyncWithBizType(this.mNativeObject, biz, paths);
    }

    public void reset(ResultCodeCallback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reset.(Lcom/taobao/syncsdkwrapper/model/ResultCodeCallback;)V", new Object[]{this, cb});
            return;
        }
        // Leaves syncSessionMap untouched, so cached sessions survive a reset.
        Reset(this.mNativeObject, cb);
    }

    @Override
    public void finalize() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
            return;
        }
        super.finalize();
        // The handle is zeroed after destroy, so a second finalize cannot destroy it twice.
        if (this.mNativeObject != 0) {
            destroy(this.mNativeObject);
            this.mNativeObject = 0;
        }
    }

    private native long createNativeObject();

    private native void destroy(long nativeObject);

    private native void initSyncSDK(long nativeObject, IHostApplication hostApp, ResultCodeCallback callback);

    private native void unInitSyncSDK(long nativeObject, ResultCodeCallback callback);

    private native void initSyncBiz(long nativeObject, String biz, ResultCodeCallback callback);

    private native void unInitSyncBiz(long nativeObject, String biz, ResultCodeCallback callback);

    private native void getSyncSessionImpl(long nativeObject, String identifier, String bizName, ResultCodeLongCallback callback);

    /**
     * Takes the per-session handle delivered to getSyncSessionImpl's callback, not mNativeObject.
     */
    private native boolean attachSyncSession(long sessionObject, SyncSession session);

    private native boolean ManualSyncWithBizType(long nativeObject, String biz, List<String> paths);

    private native void Reset(long nativeObject, ResultCodeCallback callback);

    /**
     * Unlike the private native methods, these public entry points take no handle argument.
     */
    public native void onAccsConnect(String serviceId);

    public native void onAccsDataNtf(String serviceId, String dataId, String data);

    public native void onAccsDisconnect(String serviceId);

    public native void onMtopResponse(long requestId, ResultCode resultCode, String response);

    public native void onRunTask(long task);
}
