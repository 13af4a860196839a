/*
 * Sends command requests to InetIO on a pool thread and reports failures through the caller's
 * IChannelCallback. A null reqParam is rejected on the caller's thread: responseFail(cmdid, 0,
 * null) runs before asyncCall returns. Otherwise the call is queued through ThreadPoolManager, and
 * any exception thrown by InetIO is logged and reported as responseFail with code 0. For five
 * fixed command ids the callback is first wrapped in WxNetCallbackWrapper, which also carries
 * userId and bizType. The single instance comes from a nested holder class.
 */
package com.alibaba.mobileim.channel.service;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;

/**
 * 封装socket连接
 *
 */
public class WxNetServiceProxy {

    /**
     * Private, so instances come only from the holder's static field.
     */
    private WxNetServiceProxy(){}

    /**
     * The holder class is initialised by the JVM on its first use, so the instance is created on
     * the first getInstance call.
     */
    public static WxNetServiceProxy getInstance() {
        return WxNetServiceProxy.WxNetServiceProxyHolder.instance;
    }

    public static class WxNetServiceProxyHolder{
        public static WxNetServiceProxy instance = new WxNetServiceProxy();

        private WxNetServiceProxyHolder(){}
    }

    private static final String TAG = "WXServiceProxy";
    public void asyncCall(final String userId, final int cmdid, final byte[] reqParam, final int timeout, final int appId, final int bizType, final IChannelCallback callback){

        // An exception thrown by the callback itself is caught and logged, so asyncCall never
        // throws on this path.
        if(reqParam == null){
            WxLog.w(TAG, "reqParam is null, cmdid:" + cmdid);
            if(callback != null){
                try {
                    callback.responseFail(cmdid, 0,reqParam);
                } catch (Exception e) {
                    WxLog.e(TAG, "asyncCall", e);
                }
            }
            return;
        }

        //异步调用
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {

                // Exceptions from InetIO are logged here and reported to the callback as a failure
                // with code 0.
                try {
                    // The callback passed here may be a wrapper, chosen by cmdid in
                    // getCallbackWrapper.
                    InetIO.getInstance().asyncCall(userId, cmdid, reqParam, timeout, appId, bizType, getCallbackWrapper(userId, cmdid, bizType, callback));
                } catch (Exception e) {
                    WxLog.e(TAG, "asyncCall", e);
                    if(callback != null){
                        try {
                            callback.responseFail(cmdid, 0, reqParam);
                        } catch (Exception e1) {
                            WxLog.e(TAG, "asyncCall", e1);
                        }
                    }
                }
            }
        });

    }

    /**
     * 对指定的命令号包装回调，其余命令号直接返回原回调
     * @param callback
     * @return
     */
    private IChannelCallback getCallbackWrapper(String userId,int cmdid,int bizType,IChannelCallback callback){
        // Only these five ids get a wrapper; any other cmdid returns the caller's callback
        // unchanged, including null.
        if(cmdid != 16777245
                && cmdid != 16777745
                && cmdid != 67108865
                && cmdid != 16777332
                && cmdid != 16777345){
            return callback;
        }


        // The wrapper receives the callback, bizType and userId but not cmdid.
        IChannelCallback wrapper = new WxNetCallbackWrapper(callback,bizType,userId);


        return wrapper;
    }
}
