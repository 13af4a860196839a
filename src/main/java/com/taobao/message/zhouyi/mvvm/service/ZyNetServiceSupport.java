/*
 * Sends network requests through the Mtop SDK and turns each response into a NetResult, either by
 * blocking on the call or by handing the result to a listener. Both paths build an MtopBuilder
 * from the request's data object, its extra params and the app's TTID, and pick POST or GET from
 * the request. Both then end in toNetworkResult, which copies the raw bytes and codes and runs the
 * parser. The asynchronous path moves to AliThreadPool, starts the Mtop call there, and on finish
 * hands delivery to the pool again before calling the listener. The service keeps no state between
 * requests, and its lifecycle hooks do nothing.
 */
package com.taobao.message.zhouyi.mvvm.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.taobao.message.zhouyi.mvvm.shell.ZyLazyInitService;
import com.taobao.message.zhouyi.mvvm.support.net.NetDataListener;
import com.taobao.message.zhouyi.mvvm.support.net.NetRequest;
import com.taobao.message.zhouyi.mvvm.support.net.NetResult;
import com.taobao.message.zhouyi.mvvm.support.net.NetService;
import com.taobao.message.zhouyi.mvvm.support.net.ResponseDataParser;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopUtil;
import com.taobao.message.zhouyi.mvvm.thread.AliThreadPool;
import com.taobao.message.zhouyi.util.AppUtil;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

/**
* @Description:  ZyNetServiceSupport is used for net service.
*/
public class ZyNetServiceSupport extends ZyLazyInitService implements NetService {


    private static final String TAG = ZyNetServiceSupport.class.getSimpleName();

    public ZyNetServiceSupport() {

    }

    @Override
    public NetResult syncConnect(NetRequest request) {
        // Uses the shared ZyNetResponseDataParser instance, so callers get parsed data without
        // choosing a parser.
        return syncConnect(request,ZyNetResponseDataParser.instance());
    }

    @Override
    public NetResult syncConnect(NetRequest request, ResponseDataParser parser) {
        NetResult result = null;
        MtopBuilder business = new MtopBuilder(MtopUtil.convertToMtopRequest(request.getRequestDO(),request.getApiExtraParams()), AppUtil.getTTID());
        if (request.isMethodPost()) {
            business.reqMethod(MethodEnum.POST);
        } else {
            business.reqMethod(MethodEnum.GET);
        }
        // syncRequest blocks the calling thread until the response is back, and the result is
        // built from it directly.
        result = toNetworkResult(request,business.syncRequest(), parser);
        return result;
    }

    @Override
    public void asynConnect(NetRequest request, NetDataListener listener) {
        asynConnect(request,listener, ZyNetResponseDataParser.instance());
    }

    /**
     * may be execute in other thread.
     *
     */
    @Override
    public void asynConnect(final NetRequest request, final NetDataListener dataListener, final ResponseDataParser parser) {
        // Wraps the caller's listener so a null dataListener is tolerated: each callback is
        // forwarded only when it exists, and the wrapper itself is never null.
        NetDataListener netDataListener = new NetDataListener(){

            @Override
            public void onProgress(String total, int finished, int totalSize) {
                if(dataListener != null){
                    dataListener.onProgress(total,finished,totalSize);
                }
            }

            @Override
            public void onDataArrive(NetResult result) {
                if(dataListener != null){
                    dataListener.onDataArrive(result);
                }
            }

        };

        // Starts the request from a pool thread instead of the caller's thread, so this method
        // returns right away.
        AliThreadPool.runNow(new Runnable() {
            @Override
            public void run() {
                asynConnectInThread(request,netDataListener,parser);
            }
        });
    }

    /**
     * ExecuTe in worker thread.
     * @param request
     * @param listener
     */
    @SuppressLint("LongLogTag")
    public void asynConnectInThread(NetRequest request, final NetDataListener listener,ResponseDataParser parser) {
        // When reached through asynConnect, the listener is the non-null wrapper, so this only
        // stops direct callers that pass null; no request is sent then.
        if(listener == null){
            Log.e(TAG,"NetDataListener is null");
            return;
        }
        MtopBuilder business = new MtopBuilder(MtopUtil.convertToMtopRequest(request.getRequestDO(),request.getApiExtraParams()), AppUtil.getTTID());
        if (request.isMethodPost()) {
            business.reqMethod(MethodEnum.POST);
        } else {
            business.reqMethod(MethodEnum.GET);
        }
        // The proxy carries the request, listener and parser so the callback can parse into the
        // request's output class.
        MtopFinishListenerProxy mtopFinishListenerProxy = new MtopFinishListenerProxy(request,listener,parser);
        // asyncRequest returns at once; Mtop calls the proxy's onFinished when the response
        // arrives.
        business.addListener(mtopFinishListenerProxy).asyncRequest();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void doLazyInit() {
    }



    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destory() {

    }


    /**
     * Adapts Mtop's finish callback to NetDataListener for one request.
     */
    public class MtopFinishListenerProxy implements MtopCallback.MtopFinishListener {

        private NetDataListener dataListener;
        private ResponseDataParser parser;
        private NetRequest request;

        public MtopFinishListenerProxy(NetRequest request,NetDataListener dataListener,ResponseDataParser parser){
            this.request = request;
            this.dataListener = dataListener;
            this.parser = parser;
        }

        @Override
        public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
            MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
            // Parsing happens on the thread Mtop calls back on, before delivery is handed off.
            final NetResult netResult = toNetworkResult(request,mtopResponse,parser);
            //may be in other thread.
            AliThreadPool.runNow(new Runnable() {
                @Override
                public void run() {
                    dataListener.onDataArrive(netResult);
                }
            });
        }

    }

    /**
     * Always copies the bytes, response code, ret code and ret message into the result. data is
     * set only when the body is non-empty and a parser is given, and it is parsed into
     * request.getOutputClass(). A null or empty body, or a null parser, leaves data unset.
     */
    private NetResult toNetworkResult(NetRequest request,MtopResponse mtopResponse,ResponseDataParser parser) {
        NetResult result = new NetResult();
        result.setBytedata(mtopResponse.getBytedata());
        result.setResponseCode(mtopResponse.getResponseCode());
        if (mtopResponse.getBytedata() != null && mtopResponse.getBytedata().length != 0) {
            if (parser != null) {
                result.data = parser.syncPaser(mtopResponse.getBytedata(), request.getOutputClass());
            }
        }
        result.setErrCode(mtopResponse.getRetCode());
        result.setErrDescription(mtopResponse.getRetMsg());
        return result;
    }
}
