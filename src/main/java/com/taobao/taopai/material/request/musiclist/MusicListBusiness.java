package com.taobao.taopai.material.request.musiclist;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.material.bean.MusicListBean;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.base.MaterialErrorHandler;

import app.media.MaterialCachePaths;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * One page of the music of a category (MusicSearchBusiness: of a search).
 */
public class MusicListBusiness extends BaseMaterialBusiness<MusicListBean> {
    protected final MusicListRequest mParams;
    private final MusicListCallback mListener;

    public MusicListBusiness(MusicListRequest params, MusicListCallback listener) {
        super(params);
        mParams = params;
        mListener = listener;
    }

    @Override
    public void requestNet() {
        startRequest("mtop.alibaba.tspeditor.material.music.list", mParams, MusicListResponse.class);
    }

    @Override
    public String getUtRequestKey() {
        return "music_list";
    }

    @Override
    public String getCacheFilePath() {
        return MaterialCachePaths.getResponseDir() + "music_list_" + mParams.getCategoryId() + "_" + mParams.getPageNo();
    }

    @Override
    public MusicListBean parseCacheData(String cacheJson) {
        return JSON.parseObject(cacheJson, MusicListBean.class);
    }

    @Override
    public void handleCacheLoaded(MusicListBean data) {
        if (mListener != null) {
            mListener.onMusicListLoaded(data);
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object context) {
        super.onSuccess(requestType, response, data, context);
        if (mListener == null) {
            return;
        }
        if (data instanceof MusicListResponse && ((MusicListResponse) data).getData() != null) {
            saveCache(((MusicListResponse) data).getData());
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
