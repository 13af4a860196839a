/*
 * Sends the GET mtop call mtop.gohigh.media.likeMedia, version 1.0, with MusicLikeParams and hands
 * the parsed MusicLikeModel to a DataCallback2. The override hooks supply the API name and
 * version, the GET method, and the ecode and session flags. sendRequest asks for the reply to be
 * parsed into MusicLikeResponse. onSuccess then unwraps that reply and passes its data, or null,
 * to the listener.
 */
package com.taobao.taopai.business.music2.request.like;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.LogUtils2;

//喜欢
public class MusicLikeBusiness extends AbsMtopRequestClient<MusicLikeParams,MusicLikeModel> {

    private static final String TAG = "DataService" ;

    @Override
    public String getApiName() {
        return "mtop.gohigh.media.likeMedia";
    }

    @Override
    public String getApiVersion() {
        return "1.0" ;
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        // Passing MusicLikeResponse here is what lets onSuccess cast dataObject to that class.
        mRemoteBusiness.startRequest(MusicLikeResponse.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo dataObject,
                          Object context) {
        // Cleared first, so the flag is reset even when no listener is found or the callback
        // throws.
        isRequesting = false;

        MusicLikeResponse outDo = null ;

        if(dataObject!=null) {
            outDo = (MusicLikeResponse)dataObject;
        }


        // A directly set listener wins; mRequestListenerRef is read only when getListener returns
        // null, and may itself yield null.
        DataCallback2<MusicLikeModel> listener = getListener();
        if (listener == null) {
            listener = mRequestListenerRef.get();
        }

        if (listener != null) {
            // Exceptions from the listener are logged under DataService instead of propagating out
            // of onSuccess.
            try {

                if(outDo != null) {
                    listener.onSuccess(outDo.getData());
                } else {
                    // A reply without a body still counts as success, so the listener must handle
                    // a null model.
                    listener.onSuccess(null);
                }
            } catch (Throwable e) {
                LogUtils2.logError(TAG, "Call onSuccess exception", e);
            }
        }
    }

}

/*
{
    "data": {
        "result": true
    },
    "status": 0,
    "success": true,
    "message": ""
}
*/
