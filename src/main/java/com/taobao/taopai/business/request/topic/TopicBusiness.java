/*
 * Fetches a single video material by id from the editor API, version 1.0, and hands the parsed
 * TopicModel to a listener. The base client gets the call's identity from getApiName and
 * getApiVersion. It then lets setupRemoteBusiness force GET and lets setupMtopRequest clear the
 * ecode and session flags after the base setup has run. sendRequest starts the call with
 * TopicResponse as the parse type, and onSuccess casts the result back to it. When the static
 * $ipChange hook is set, every method forwards to it, and ipc$super gives the hook access to the
 * base setupMtopRequest.
 */
package com.taobao.taopai.business.request.topic;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import tb.Logger2;

/**
 * 话题接口请求
 */
public class TopicBusiness extends AbsMtopRequestClient<TopicRequestParams, TopicModel> {

    /**
     * Static hook shared across instances; a non-null value diverts each method call to it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Tag for the single log line written when the listener throws.
     */
    private static final String TAG = "DataService";

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        return "mtop.alibaba.tspeditor.videomaterial.getById";
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return "1.0";
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }
        // The request method is forced to GET before sending.
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
            return;
        }
        // The base class fills in the request first; the flag changes that follow must come after
        // it or they could be reset.
        super.setupMtopRequest(mtopRequest);
        // Neither ecode nor a session is required for this call.
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        } else {
            // TopicResponse is named here as the type the reply is parsed into, which is why
            // onSuccess can cast to it.
            mRemoteBusiness.startRequest(TopicResponse.class);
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
        // Reset ahead of the listener lookup, so it is cleared even when the result ends up
        // undelivered.
        isRequesting = false;

        TopicResponse mergeR_gmallDecorationResponse;
        if (baseOutDo != null) {
            mergeR_gmallDecorationResponse = (TopicResponse)baseOutDo;

        } else {
            mergeR_gmallDecorationResponse = null;
        }


        // A null from the stored reference means no one receives the data and nothing is logged.
        DataCallback2<TopicModel> listener = mRequestListenerRef.get();

        if (null == listener){
            return;
        }

        try {
            if (mergeR_gmallDecorationResponse != null) {
                // When the response object is null, the listener still gets a call, with a null
                // model.
                listener.onSuccess(mergeR_gmallDecorationResponse.getData());
            } else {
                listener.onSuccess(null);
            }
        } catch (Throwable e) {
            // A throwing listener is logged with the exception instead of propagating into the
            // network layer.
            Logger2.e(TAG, "Call onSuccess exception", e);
        }
    }

    /**
     * Dispatches a signature string from the hook by its hashCode; the one known case calls the
     * base setupMtopRequest through a bridge, and any other string throws InstantReloadException.
     */
    public static Object ipc$super(TopicBusiness business, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 1384478442:
                business.super$setupMtopRequest((MtopRequest) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/request/topic/TopicBusiness"));
        }
    }

    /**
     * Bridge exists because the static dispatcher cannot call super itself.
     */
    private void super$setupMtopRequest(MtopRequest p0) {
        super.setupMtopRequest(p0);
    }
}
