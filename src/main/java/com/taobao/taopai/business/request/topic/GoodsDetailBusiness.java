/*
 * Sends a GET request to the detail API version 6.0, with no session and no ecode flag, and asks
 * the SDK to parse the reply into GoodsDetailResponse. When the reply arrives, onSuccess clears
 * the base class's requesting flag. It then casts the parsed object and passes its
 * GoodsDetailModel, or null if nothing was parsed, to the listener held by the base class's
 * reference, if that listener is still present.
 */
package com.taobao.taopai.business.request.topic;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.LogUtils2;

public class GoodsDetailBusiness extends AbsMtopRequestClient<TopicIdParams, GoodsDetailModel> {

    private static final String TAG = "DataService";

    @Override
    public String getApiName() {
        return "mtop.taobao.detail.getdetail";
    }

    @Override
    public String getApiVersion() {
        return "6.0";
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness business) {
        business.reqMethod(MethodEnum.GET);
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        // The class token picks the type that the reply is parsed into, and onSuccess later casts
        // to that type.
        mRemoteBusiness.startRequest(GoodsDetailResponse.class);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Cleared before the listener runs, so the flag is reset even when the callback throws.
        isRequesting = false;
        GoodsDetailResponse topicResponse = null;
        if (baseOutDo != null) {
            topicResponse = (GoodsDetailResponse) baseOutDo;
        }

        DataCallback2<GoodsDetailModel> listener = mRequestListenerRef.get();
        if (listener != null) {
            try {
                if (topicResponse != null) {
                    listener.onSuccess(topicResponse.getData());
                } else {
                    listener.onSuccess(null);
                }
            } catch (Throwable throwable) {
                LogUtils2.logError(TAG, "Call onSuccess exception", throwable);
            }
        }
    }

}
