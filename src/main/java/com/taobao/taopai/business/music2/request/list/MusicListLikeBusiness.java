/*
 * Fetches one page of media through the GET mtop call mtop.gohigh.media.queryMediaList, version
 * 1.0, with MusicListLikeParams supplying paging and channel. The reply is parsed into
 * MusicListLikeResponse, whose MusicListLikeModel carries the page counters and the MusicInfo
 * list. onSuccess clears isRequesting and picks the directly set listener, or else the stored
 * reference. It then passes the model, or null, to that listener and logs listener exceptions
 * instead of throwing them.
 */
package com.taobao.taopai.business.music2.request.list;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.LogUtils2;

public class MusicListLikeBusiness extends AbsMtopRequestClient<MusicListLikeParams,MusicListLikeModel> {

    private static final String TAG = "DataService" ;

    @Override
    public String getApiName() {
        return "mtop.gohigh.media.queryMediaList";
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
        // This class argument decides the type that onSuccess casts dataObject to.
        mRemoteBusiness.startRequest(MusicListLikeResponse.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo dataObject,
                          Object context) {
        isRequesting = false;

        MusicListLikeResponse outDo = null ;

        if(dataObject!=null) {
            outDo = (MusicListLikeResponse)dataObject;
        }


        DataCallback2<MusicListLikeModel> listener = getListener();
        if (listener == null) {
            listener = mRequestListenerRef.get();
        }

        if (listener != null) {
            try {

                if(outDo != null) {
                    listener.onSuccess(outDo.getData());
                } else {
                    // A reply without a body reaches the listener as null, not as an empty page.
                    listener.onSuccess(null);
                }
            } catch (Throwable e) {
                LogUtils2.logError(TAG, "Call onSuccess exception", e);
            }
        }
    }

}
