/*
 * Requests the recording tag list from a fixed mtop API using GET and passes the TagListModel in
 * the response to the registered callback. The overrides give the base client the API name,
 * version and request method, while errors are left to the base class.
 */
package com.taobao.taopai.business.request.recordtag;

import android.util.Log;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class TagListBusiness extends AbsMtopRequestClient<TagListParams, TagListModel> {
    private static final String TAG = "DataService";

    @Override
    public String getApiName() {
        return "mtop.alibaba.tspeditor.videomaterial.taopai.tag";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public void setupRemoteBusiness( RemoteBusiness rb ) {
        rb.reqMethod(MethodEnum.GET);
    }

    @Override
    public void sendRequest( RemoteBusiness rb ) {
        // Passing TagListResponse.class makes mtop parse the response into that type, and the cast
        // in onSuccess relies on this.
        mRemoteBusiness.startRequest(TagListResponse.class);
    }

    @Override
    public void onSuccess( int requestType, MtopResponse result, BaseOutDo baseOutDo, Object requestContext ) {
        // Cleared before the callback runs, so the flag is reset even if the callback throws.
        isRequesting = false;
        TagListResponse response = null;
        if (null != baseOutDo) {
            response = (TagListResponse) baseOutDo;
        }
        // If the reference yields null, the result is dropped without notice.
        DataCallback2<TagListModel> requestListener = mRequestListenerRef.get();
        if (null != requestListener) {
            try {
                if (null != response) {
                    requestListener.onSuccess(response.getData());
                }
                else {
                    // A missing response body still reaches the listener, as success with null
                    // data.
                    requestListener.onSuccess(null);
                }
            }
            catch (Throwable e) {
                // Exceptions from the listener are logged and swallowed, so they never propagate
                // out of this handler.
                Log.e(TAG, "Call onSuccess exception", e);
            }
        }
    }

    @Override
    public void onError( int requestType, MtopResponse result, Object requestContext ) {
        super.onError(requestType, result, requestContext);
    }

    @Override
    public void onSystemError( int requestType, MtopResponse result, Object requestContext ) {
        super.onSystemError(requestType, result, requestContext);
    }
}
