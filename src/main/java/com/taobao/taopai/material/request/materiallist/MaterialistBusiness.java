package com.taobao.taopai.material.request.materiallist;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.material.bean.MaterialListBean;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.base.MaterialErrorHandler;

import app.media.MaterialCachePaths;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * One page of the materials of a type and time range.
 */
public class MaterialistBusiness extends BaseMaterialBusiness<MaterialListBean> {
    private final MaterialListRequest mParams;
    private final MaterialListCallback mListener;

    public MaterialistBusiness(MaterialListRequest params, MaterialListCallback listener) {
        super(params);
        mParams = params;
        mListener = listener;
    }

    @Override
    public void requestNet() {
        startRequest("mtop.alibaba.tspeditor.material.list", mParams, ListResponse.class);
    }

    @Override
    public String getUtRequestKey() {
        return "material_list";
    }

    @Override
    public String getCacheFilePath() {
        return MaterialCachePaths.getResponseDir() + "material_list_" + mParams.hashCode();
    }

    @Override
    public MaterialListBean parseCacheData(String cacheJson) {
        return JSON.parseObject(cacheJson, MaterialListBean.class);
    }

    @Override
    public void handleCacheLoaded(MaterialListBean data) {
        if (mListener != null) {
            mListener.onMaterialListLoaded(data);
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object context) {
        super.onSuccess(requestType, response, data, context);
        if (mListener == null) {
            return;
        }
        if (data instanceof ListResponse && ((ListResponse) data).getData() != null) {
            saveCache(((ListResponse) data).getData());
            mListener.onMaterialListLoaded(((ListResponse) data).getData());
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

    public static class ListResponse extends Response<MaterialListBean> {
    }
}
