/*
 * Java-side peer of a native sync session. A long handle to the native object is stored through
 * the private setNativeObject, and setExpired and finalize pass that handle to the native methods.
 * Incoming data and rebase callbacks are forwarded to a SessionListener set by the app. Every
 * method first reads the static $ipChange; when it is non-null, the call's signature string and
 * arguments go to it and the method's own body is skipped. A handle of 0 means there is no native
 * object.
 */
package com.taobao.syncsdkwrapper;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.syncsdkwrapper.model.DataCallbackRebaseID;
import com.taobao.syncsdkwrapper.model.DataCallbackReceiveMsg;
import com.taobao.syncsdkwrapper.model.ResultCode;
import com.taobao.syncsdkwrapper.model.SyncMessage;
import com.taobao.syncsdkwrapper.model.SyncTypeID;

import java.util.List;
import java.util.Map;

@Keep
public class SyncSession {
    public static transient volatile IpChange $ipChange;


    /**
     * Native handle; it is 0 until setNativeObject runs and is reset to 0 after finalize destroys
     * it.
     */
    private long nativeObject_;
    private String identifier_;
    private String bizName_;
    private SessionListener listener_;

    public interface SessionListener {
        void onData(boolean isEnd, Map<SyncTypeID, List<SyncMessage>> latestDataMap, Map<String, Object> extendsInfo, DataCallbackReceiveMsg dataCallback);

        void onRebase(DataCallbackRebaseID dataCallback);
    }

    public SyncSession(String identifier, String bizName) {
        this.nativeObject_ = 0;
        this.identifier_ = identifier;
        this.bizName_ = bizName;
    }

    public void setListener(SessionListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setListener.(Lcom/taobao/syncsdkwrapper/SyncSession$a;)V", new Object[]{this, listener});
        } else {
            listener_ = listener;
        }
    }

    private void setNativeObject(long nativeObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNativeObject.(J)V", new Object[]{this, new Long(nativeObject)});
            return;
        }
        nativeObject_ = nativeObject;
    }

    public void setExpired() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExpired.()V", new Object[]{this});
        } else {
            // Passes the current handle as it is, including 0 if setNativeObject was never called.
            setExpired(nativeObject_);
        }
    }

    /**
     * Receives a batch of sync data. With no listener set, the batch is rejected through onError
     * with ResultCode(5, 0), so the callback is answered either way.
     */
    private void onSyncMessage(boolean isEnd, Map<SyncTypeID, List<SyncMessage>> latestDataMap,
                               Map<String, Object> extendsInfo, DataCallbackReceiveMsg dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSyncMessage.(ZLjava/util/Map;Ljava/util/Map;Lcom/taobao/syncsdkwrapper/model/DataCallbackReceiveMsg;)V", new Object[]{this, new Boolean(isEnd), latestDataMap, extendsInfo, dataCallback});
            return;
        }
        if (listener_ != null) {
            listener_.onData(isEnd, latestDataMap, extendsInfo, dataCallback);
        } else {
            dataCallback.onError(new ResultCode(5, 0));
        }
    }

    /**
     * Follows the same rule as onSyncMessage: it forwards to the listener, or answers the callback
     * with ResultCode(5, 0) when no listener is set.
     */
    private void onRebase(DataCallbackRebaseID dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRebase.(Lcom/taobao/syncsdkwrapper/model/DataCallbackRebaseID;)V", new Object[]{this, dataCallback});
            return;
        }
        if (listener_ != null) {
            listener_.onRebase(dataCallback);
        } else {
            dataCallback.onError(new ResultCode(5, 0));
        }
    }

    @Override
    public void finalize() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
            return;
        }
        super.finalize();

        // The guard and the reset keep destroy from running on a 0 handle or twice on the same
        // handle.
        if (nativeObject_ != 0) {
            destroy(nativeObject_);
            nativeObject_ = 0;
        }
    }

    private native void destroy(long nativeObject);

    private native void setExpired(long nativeObject);
}
