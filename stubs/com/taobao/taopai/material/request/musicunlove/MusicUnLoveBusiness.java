// Stand-in for com.taobao.taopai.material.request.musicunlove.MusicUnLoveBusiness, a class that the first commit uses and holds in no file of its package, written from its callers: Takes back the like of a music item; the reply carries nothing.
package com.taobao.taopai.material.request.musicunlove;

import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.base.MaterialErrorHandler;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Takes back the like of a music item; the reply carries nothing.
 */
public class MusicUnLoveBusiness extends BaseMaterialBusiness<Object> {
    private final MusicUnLoveRequest mParams;
    private final MusicUnLoveCallback mListener;

    public MusicUnLoveBusiness(MusicUnLoveRequest params, MusicUnLoveCallback listener) {
        super(params);
        mParams = params;
        mListener = listener;
        params.setUseCache(false);
    }

    @Override
    public void requestNet() {
        startRequest("mtop.alibaba.tspeditor.material.music.unlike", mParams, Response.class);
    }

    @Override
    public String getUtRequestKey() {
        return "music_unlove";
    }

    @Override
    public String getCacheFilePath() {
        return null;
    }

    @Override
    public Object parseCacheData(String cacheJson) {
        return null;
    }

    @Override
    public void handleCacheLoaded(Object data) {
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object context) {
        super.onSuccess(requestType, response, data, context);
        if (mListener != null) {
            mListener.onUnloveSuccess();
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        super.onError(requestType, response, context);
        MaterialErrorHandler.handleError(mListener, response, "error_response_null");
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        super.onSystemError(requestType, response, context);
        MaterialErrorHandler.handleError(mListener, response, "system_error_response_null");
    }
}
