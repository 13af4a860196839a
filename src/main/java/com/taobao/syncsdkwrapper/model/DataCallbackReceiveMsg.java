/*
 * Passes a received flag, errors and success on to a native object identified by a long handle.
 * The handle is stored through the private setNativeObject, which nothing in this class calls.
 * onData, onError and onSuccess call the matching native methods only while the handle is
 * non-zero, and otherwise do nothing. finalize releases the native object through destroy and
 * resets the handle, so any later call is a no-op.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class DataCallbackReceiveMsg {
    public static transient volatile IpChange $ipChange;
    /**
     * Zero means no native object is attached; every forwarding method checks this before calling
     * native code.
     */
    private long mNativeObject = 0L;

    private void setNativeObject(long nativeObject)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
        {
            ipChange.ipc$dispatch("setNativeObject.(J)V", new Object[] { this, Long.valueOf(nativeObject) });
            return;
        }
        mNativeObject = nativeObject;
    }

    public void onData(Boolean received)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
        {
            ipChange.ipc$dispatch("onData.(Ljava/lang/Boolean;)V", new Object[] { this, received });
            return;
        }
        if (mNativeObject != 0L) {
            // Unboxing makes a null received argument throw NullPointerException, but only once a
            // handle is attached.
            onData(mNativeObject, received.booleanValue());
        }
    }

    public void onError(ResultCode resultCode)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
        {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/syncsdkwrapper/model/ResultCode;)V", new Object[] { this, resultCode });
            return;
        }
        if (mNativeObject != 0L) {
            onError(mNativeObject, resultCode);
        }
    }

    public void onSuccess()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
        {
            ipChange.ipc$dispatch("onSuccess.()V", new Object[] { this });
            return;
        }
        if (mNativeObject != 0L) {
            onSuccess(mNativeObject);
        }
    }

    public void finalize()
        throws Throwable
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
        {
            ipChange.ipc$dispatch("finalize.()V", new Object[] { this });
            return;
        }
        super.finalize();
        // Resetting the handle after destroy means a second finalize call cannot release the same
        // native object again.
        if (mNativeObject != 0L)
        {
            destroy(mNativeObject);
            mNativeObject = 0L;
        }
    }

    private native void destroy(long nativeObject);

    private native void onData(long nativeObject, boolean received);

    private native void onError(long nativeObject, ResultCode resultCode);

    private native void onSuccess(long nativeObject);
}
