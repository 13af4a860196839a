/*
 * Mtop client that fetches a seller's goods list from a fixed API name and version, sent as a GET
 * request with the session and ecode flags set. The base class calls these hooks: the request is
 * configured, started with FetchGoodsListResponse as its output type, and onSuccess unwraps that
 * response's data for the listener held in mRequestListenerRef.
 */
package com.taobao.taopai.business.qianniu.request;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.LogUtils2;

public class FetchGoodsListBusiness extends AbsMtopRequestClient<FetchGoodsListParams, FetchGoodsResultModel> {

    private static final String TAG = "DataService";

    @Override
    public String getApiName() {
        return "mtop.taobao.media.taopai.item.list";
    }

    @Override
    public String getApiVersion() {
        return "2.0";
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness business) {
        business.reqMethod(MethodEnum.GET);
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        // The super call runs first, so the base setup is in place before the ecode and session
        // flags are added.
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        // Passing FetchGoodsListResponse.class is what lets onSuccess cast baseOutDo back to that
        // type.
        mRemoteBusiness.startRequest(FetchGoodsListResponse.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object o) {
        isRequesting = false;
        FetchGoodsListResponse fetchGoodsListResponse=null;
        if(baseOutDo!=null) {
            fetchGoodsListResponse =(FetchGoodsListResponse) baseOutDo;
        }

        // If the reference yields null, no callback happens. A null baseOutDo is still reported as
        // onSuccess(null), and any Throwable from the listener is logged rather than rethrown.
        DataCallback2<FetchGoodsResultModel> listener = mRequestListenerRef.get();
        if (listener != null) {
            try {
                if(fetchGoodsListResponse!=null) {
                    listener.onSuccess(fetchGoodsListResponse.getData());
                }
                else {
                    listener.onSuccess(null);
                }
            } catch (Throwable e) {
                LogUtils2.logError(TAG, "Call onUploadSuccess exception", e);
            }
        }
    }


}
