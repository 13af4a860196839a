// Stand-in for com.taobao.taopai.material.request.musiclovelist.MusicLoveListBusiness, a class that the first commit uses and holds in no file of its package, written from its callers: One page of the music the user likes; never cached, since liking changes it.
package com.taobao.taopai.material.request.musiclovelist;

import com.taobao.taopai.material.bean.MusicListBean;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.base.MaterialErrorHandler;
import com.taobao.taopai.material.request.musiclist.MusicListResponse;
import com.taobao.taopai.material.request.musiclove.MusicListListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * One page of the music the user likes; never cached, since liking changes it.
 */
public class MusicLoveListBusiness extends BaseMaterialBusiness<MusicListBean> {
    private final MusicLoveListRequest mParams;
    private final MusicListListener mListener;

    public MusicLoveListBusiness(MusicLoveListRequest params, MusicListListener listener) {
        super(params);
        mParams = params;
        mListener = listener;
        params.setUseCache(false);
    }

    @Override
    public void requestNet() {
        startRequest("mtop.alibaba.tspeditor.material.music.like.list", mParams, MusicListResponse.class);
    }

    @Override
    public String getUtRequestKey() {
        return "music_love_list";
    }

    @Override
    public String getCacheFilePath() {
        return null;
    }

    @Override
    public MusicListBean parseCacheData(String cacheJson) {
        return null;
    }

    @Override
    public void handleCacheLoaded(MusicListBean data) {
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object context) {
        super.onSuccess(requestType, response, data, context);
        if (mListener == null) {
            return;
        }
        if (data instanceof MusicListResponse && ((MusicListResponse) data).getData() != null) {
            mListener.onMusicListLoaded(((MusicListResponse) data).getData());
        } else {
            mListener.onFailure(response != null ? response.getRetCode() : "success_response_null", "success data == null");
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
