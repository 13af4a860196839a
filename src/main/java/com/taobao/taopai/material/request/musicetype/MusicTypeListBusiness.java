package com.taobao.taopai.material.request.musicetype;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.material.bean.MusicCategoryBean;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.base.MaterialErrorHandler;

import java.util.List;

import app.media.MaterialCachePaths;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The music categories of the music picker.
 */
public class MusicTypeListBusiness extends BaseMaterialBusiness<List<MusicCategoryBean>> {
    private final MusicTypeRequest mParams;
    private final MusicTypeCallback mListener;

    public MusicTypeListBusiness(MusicTypeRequest params, MusicTypeCallback listener) {
        super(params);
        mParams = params;
        mListener = listener;
    }

    @Override
    public void requestNet() {
        startRequest("mtop.alibaba.tspeditor.material.music.type.list", mParams, MusicTypeListResponse.class);
    }

    @Override
    public String getUtRequestKey() {
        return "music_type";
    }

    @Override
    public String getCacheFilePath() {
        return MaterialCachePaths.getResponseDir() + "music_type_" + mParams.getBizLine();
    }

    @Override
    public List<MusicCategoryBean> parseCacheData(String cacheJson) {
        return JSON.parseArray(cacheJson, MusicCategoryBean.class);
    }

    @Override
    public void handleCacheLoaded(List<MusicCategoryBean> data) {
        if (mListener != null) {
            mListener.onMusicTypesLoaded(data);
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object context) {
        super.onSuccess(requestType, response, data, context);
        if (mListener == null) {
            return;
        }
        if (data instanceof MusicTypeListResponse && ((MusicTypeListResponse) data).getData() != null) {
            saveCache(((MusicTypeListResponse) data).getData().getResult());
            mListener.onMusicTypesLoaded(((MusicTypeListResponse) data).getData().getResult());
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
