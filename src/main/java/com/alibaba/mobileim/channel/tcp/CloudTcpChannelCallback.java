/*
 * Turns a raw channel reply into a plain string result for the wrapped IWxCallback. onSuccess
 * accepts only a single ImRspCommoncmd whose getRsp() is non-empty, and then forwards that string.
 * Anything else becomes onError with code 0 and a short message. A non-zero retcode is only
 * logged, and the string is still delivered as a success. onError and onProgress pass through
 * unchanged, and every forward is skipped when the wrapped callback is null.
 */
package com.alibaba.mobileim.channel.tcp;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.ImRspCommoncmd;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;

/**
 * TCP channl的回调
 *
 */
public class CloudTcpChannelCallback implements IWxCallback {

    private static final String TAG = "CloudTcpChannelCallback";

    /**
     * Callback
     */
    private IWxCallback mCallback;
    /**
     * Used only in log lines and in the result-error message, never sent anywhere.
     */
    private String mReqParam;

    public CloudTcpChannelCallback( IWxCallback callback, String param) {
        this.mCallback = callback;
        this.mReqParam = param;
    }

    @Override
    public void onSuccess(Object... result) {

        // A null array, an empty one, or one with two or more elements all fail here.
        if(result == null || result.length != 1){
            WxLog.e(TAG, "result is err:"+mReqParam);
            if(mCallback != null){
                mCallback.onError(0, "result error:"+mReqParam);
            }
            return ;
        }

        // Also rejects a null first element, since instanceof is false for null.
        if(!(result[0] instanceof ImRspCommoncmd)){
            WxLog.e(TAG, "onSuccess result type is err:"+mReqParam);
            if(mCallback != null){
                mCallback.onError(0, "result type is err");
            }

            return;
        }
        ImRspCommoncmd rsp = (ImRspCommoncmd)result[0];
        if(TextUtils.isEmpty(rsp.getRsp())) {
            WxLog.e(TAG, " onSuccess rsp getRsp is empty:"+mReqParam);
            if(mCallback != null){
                mCallback.onError(0, "rsp getRsp is empty");
            }

            return;
        }
        // No error is raised for a non-zero retcode. The caller still gets onSuccess with the
        // response string.
        if(rsp.getRetcode()!= 0) {
            WxLog.e(TAG, "onSuccess rsp retcode is "+rsp.getRetcode()+" "+mReqParam);
        }
        if(mCallback != null){
            mCallback.onSuccess(rsp.getRsp());
        }
    }

    @Override
    public void onError(int code, String info) {
        WxLog.e(TAG, "CloudTcpChannelCallback.onError " +
                " is err: code is "+code+"info "+info);
        if(mCallback != null){
            mCallback.onError(code, info);
        }
    }

    @Override
    public void onProgress(int progress) {
        if(mCallback != null){
            mCallback.onProgress(progress);
        }
    }
}
