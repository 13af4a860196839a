/*
 * Calls the video-material list API, version 2.0, through the shared Mtop request client and hands
 * the parsed data to a listener. The base client calls getApiName and getApiVersion to identify
 * the call and setupRemoteBusiness to adjust it, which changes nothing here. It then calls
 * sendRequest, which names RecorderTemplateResponse as the reply type, and the network layer later
 * passes that parsed object to onSuccess. Each method first checks the static $ipChange hook and,
 * when it is set, forwards the call to it in place of its own body.
 */
package com.taobao.taopai.business.request.buyershow;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.homeai.foundation.utils.DebugLog;

public class RecorderTemplateBusiness extends AbsMtopRequestClient<RecorderTemplateParams, RecorderTemplateData> {


    /**
     * Shared by all instances; when non-null, every method passes its signature string and
     * arguments here instead of running the code below it.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        return "mtop.alibaba.tspeditor.videomaterial.list";
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return "2.0";
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        } else {
            // The request goes out on the inherited mRemoteBusiness, and the class given is the
            // type the reply is parsed into, which onSuccess casts back to.
            mRemoteBusiness.startRequest(RecorderTemplateResponse.class);
        }
    }

    /**
     * 请求成功回调
     *
     * @param mtopResponse     服务器响应的数据对象
     * @param baseOutDo        转换后得到的JavaBean
     */
    @Override
    public void onSuccess(int retryCount, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object pagerRequestComp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(retryCount), mtopResponse, baseOutDo, pagerRequestComp});
            return;
        }
        // Cleared before any listener lookup, so the flag resets even when no listener remains to
        // be told.
        isRequesting = false;

        RecorderTemplateResponse mergeR_gmallDecorationResponse;
        if (baseOutDo != null) {
            // The cast holds because sendRequest named RecorderTemplateResponse as the type to
            // parse into.
            mergeR_gmallDecorationResponse = (RecorderTemplateResponse)baseOutDo;

        } else {
            mergeR_gmallDecorationResponse = null;
        }


        // A listener returned by getListener takes priority; the stored reference is read only
        // when that returns null.
        DataCallback2<RecorderTemplateData> listener = getListener();
        if (listener == null) {
            listener = mRequestListenerRef.get();
        }

        // With neither source available, the result is dropped after a debug log line.
        if (null == listener){
            DebugLog.logDebug("RecorderTemplateBusiness", "submit : listener is null");
            return;
        }

        try {
            // A missing response object still reaches the listener as onSuccess(null), so the
            // listener must accept a null payload.
            if (mergeR_gmallDecorationResponse != null) {
                listener.onSuccess(mergeR_gmallDecorationResponse.getData());
            } else {
                listener.onSuccess(null);
            }
        } catch (Throwable e) {
            // Anything the listener throws is caught and printed here, so it does not propagate
            // back into the network callback.
            e.printStackTrace();
        }
    }
}
