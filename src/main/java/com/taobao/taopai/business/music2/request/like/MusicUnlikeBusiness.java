/*
 * Sends the GET mtop call mtop.gohigh.media.removelikeMedia, version 1.0, using the same
 * MusicLikeParams and result model as the like request. Its hooks set the method and the ecode and
 * session flags, and the reply is parsed into MusicLikeResponse. onSuccess unwraps that reply and
 * passes its data, or null, to a DataCallback2. Listener failures are logged with the Android Log
 * class.
 */
package com.taobao.taopai.business.music2.request.like;

import android.util.Log;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

//不喜欢
public class MusicUnlikeBusiness extends AbsMtopRequestClient<MusicLikeParams,MusicLikeModel> {

    private static final String TAG = "DataService" ;

    @Override
    public String getApiName() {
        return "mtop.gohigh.media.removelikeMedia";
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
        // Reuses MusicLikeResponse, so the reply must have the same data.result shape as a like
        // reply.
        mRemoteBusiness.startRequest(MusicLikeResponse.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo dataObject,
                          Object context) {
        // Reset before any listener work, so the flag is cleared even if the callback throws.
        isRequesting = false;

        MusicLikeResponse outDo = null ;

        if(dataObject!=null) {
            outDo = (MusicLikeResponse)dataObject;
        }


        // Falls back to the stored reference only when no listener was set directly; both can be
        // null, and then nothing is notified.
        DataCallback2<MusicLikeModel> listener = getListener();
        if (listener == null) {
            listener = mRequestListenerRef.get();
        }

        if (listener != null) {
            try {

                if(outDo != null) {
                    listener.onSuccess(outDo.getData());
                } else {
                    listener.onSuccess(null);
                }
            } catch (Throwable e) {
                Log.e(TAG, "Call onSuccess exception", e);
            }
        }
    }

}
