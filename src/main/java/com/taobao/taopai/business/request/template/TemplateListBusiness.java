/*
 * Requests the video-template list API, version 1.0, and passes the parsed TemplateListModel to a
 * listener. The base client identifies the call through getApiName and getApiVersion, after which
 * setupRemoteBusiness switches it to GET. Then setupMtopRequest adjusts two request flags after
 * the base class has filled the request in. Finally sendRequest starts the call with
 * TemplateListResponse as the parse type that onSuccess casts back to. Each method defers to the
 * static $ipChange hook when it is set, and ipc$super lets the hook reach the base
 * setupMtopRequest.
 */
package com.taobao.taopai.business.request.template;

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

public class TemplateListBusiness extends AbsMtopRequestClient<TemplateListParam, TemplateListModel> {
    /**
     * Static hook; when set, the methods below hand their calls to it and return without running
     * their own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Log tag used only when the listener throws inside onSuccess.
     */
    private static final String TAG = "DataService";

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        return "mtop.alibaba.tspeditor.videotemplate.list";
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
        // Makes the call an HTTP GET.
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
            return;
        }
        // Base setup runs first, so the two flags below override whatever it set rather than being
        // overwritten by it.
        super.setupMtopRequest(mtopRequest);
        // Both the ecode and session requirements are switched off for this request.
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        } else {
            // The class passed here decides the concrete type of the BaseOutDo later handed to
            // onSuccess.
            mRemoteBusiness.startRequest(TemplateListResponse.class);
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
        // Cleared before the listener check so it resets even when nobody is listening.
        isRequesting = false;

        TemplateListResponse mergeR_gmallDecorationResponse;
        if (baseOutDo != null) {
            mergeR_gmallDecorationResponse = (TemplateListResponse)baseOutDo;

        } else {
            mergeR_gmallDecorationResponse = null;
        }


        // If the stored reference yields null, the parsed data is discarded without any log entry.
        DataCallback2<TemplateListModel> listener = mRequestListenerRef.get();

        if (null == listener){
            return;
        }

        try {
            if (mergeR_gmallDecorationResponse != null) {
                // A null response object still produces a callback, carrying a null model.
                listener.onSuccess(mergeR_gmallDecorationResponse.getData());
            } else {
                listener.onSuccess(null);
            }
        } catch (Throwable e) {
            // Listener exceptions are logged rather than being allowed to escape the network
            // callback.
            Logger2.e(TAG, "Call onSuccess exception", e);
        }
    }

    /**
     * Recognises exactly one signature hash, which routes to the base setupMtopRequest and returns
     * null. Every other string throws InstantReloadException carrying the string, its hash and the
     * class path.
     */
    public static Object ipc$super(TemplateListBusiness business, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 1384478442:
                business.super$setupMtopRequest((MtopRequest) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/taopai/business/request/template/TemplateListBusiness"));
        }
    }

    /**
     * A bridge is required because super can only be invoked from inside this class.
     */
    private void super$setupMtopRequest(MtopRequest p0) {
        super.setupMtopRequest(p0);
    }
}
