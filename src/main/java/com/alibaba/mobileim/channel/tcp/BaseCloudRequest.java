/*
 * Base class for requests sent over the cloud TCP channel, where each request object is also its
 * own IWxCallback. request() just calls the subclass's internalRequest. requestImpl sends a
 * parameter string with the subclass's getCmdId through CloudTcpSocketChannel.request and passes
 * this object as the callback. Success and progress are forwarded to mCallback when it is
 * non-null. Errors are logged first and then forwarded.
 */
package com.alibaba.mobileim.channel.tcp;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.Base64Util;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

public abstract class BaseCloudRequest implements IWxCallback {
    public String account;
    public IWxCallback mCallback;
    public static String TAG = "BaseCloudRequest";
    public int mAppId;
    public BaseCloudRequest(String account, IWxCallback callback) {
        this.account = account;
        this.mCallback = callback;
        // Read once at construction, so a later change to SysUtil's app id does not reach an
        // existing request.
        this.mAppId = SysUtil.getAppId();
        // TAG is static, so this assignment changes it for every instance and leaves the simple
        // name of the most recently constructed subclass.
        TAG = getClass().getSimpleName();
    }

    public abstract void internalRequest();

    public void request(){
        internalRequest();
    }

    /**
     * getCmdId is called twice, once for the log and once for the send, so it should return the
     * same value on both calls.
     */
    public void requestImpl(String param){
        WxLog.d(TAG, "param:" + param + " cmd:" + getCmdId());
        CloudTcpSocketChannel.request(account, this, getCmdId(), param);
    }

    public abstract int getCmdId();

    @Override
    public void onSuccess(Object... result) {
        if(mCallback != null){
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onError(int errCode, String info) {
        WxLog.e(TAG, "onError: " + errCode + " info:" + info);
        if(mCallback != null){
            mCallback.onError(errCode, info);
        }
    }

    @Override
    public void onProgress(int progress) {
        if(mCallback != null){
            mCallback.onProgress(progress);
        }
    }

    /**
     * Converts account with hupanIdToTbId and passes the result to
     * Base64Util.fetchEcodeLongUserId.
     */
    public String getActor() {
        return Base64Util.fetchEcodeLongUserId(AccountUtils.hupanIdToTbId(account));
    }
}
