/*
 * Fetches one video template's details with an encoded, session-bound GET call to a fixed API name
 * and version, and parses the reply as TempDetailRes. The inherited client runs the request, and
 * these overrides supply its name, version and method. onSuccess clears the requesting flag, then
 * passes the unwrapped TempDetailModel to the listener if that listener still exists.
 */
package com.taobao.taopai.business.request.template;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.LogUtils2;

public class TempDetailBuz extends AbsMtopRequestClient<TempDetailParams, TempDetailModel> {
    private static final String TAG = "DataService";

    @Override
    public String getApiName() {
        return "mtop.alibaba.tspeditor.videotemplate.get";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness business) {
        business.reqMethod(MethodEnum.GET);
    }

    @Override
    public void setupMtopRequest(MtopRequest request) {
        // Keeps the base client's request setup, then also requires encoding and a session.
        super.setupMtopRequest(request);
        request.setNeedEcode(true);
        request.setNeedSession(true);
    }

    @Override
    public void sendRequest(RemoteBusiness business) {
        mRemoteBusiness.startRequest(TempDetailRes.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object o) {
        // Cleared first, so the flag resets even when the listener is gone or throws.
        isRequesting = false;

        TempDetailRes detailRes=null;
        if(data!=null)detailRes=(TempDetailRes)data;

        DataCallback2<TempDetailModel> requestCallback = mRequestListenerRef.get();
        if (requestCallback != null) {
            // A null reply reaches the listener as onSuccess(null). Anything the listener throws
            // is logged and not passed on.
            try {
                if(detailRes!=null)requestCallback.onSuccess(detailRes.getData());
                else requestCallback.onSuccess(null);
            } catch (Throwable t) {
                LogUtils2.logError(TAG,"Call TempDetailBuz exception", t);
            }
        }
    }
}
