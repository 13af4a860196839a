// Stand-in for com.taobao.taopai.material.request.materialdetail.MaterialDetailBusiness, a class that the first commit uses and holds in no file of its package, written from its callers: The detail of one material: where its resource package is and when it last changed.
package com.taobao.taopai.material.request.materialdetail;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.base.MaterialErrorHandler;

import app.media.MaterialCachePaths;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The detail of one material: where its resource package is and when it last changed.
 */
public class MaterialDetailBusiness extends BaseMaterialBusiness<MaterialDetail> {
    private final MaterialDetailRequest mParams;
    private final BasePublishController mListener;

    public MaterialDetailBusiness(MaterialDetailRequest params, BasePublishController listener) {
        super(params);
        mParams = params;
        mListener = listener;
    }

    @Override
    public void requestNet() {
        startRequest("mtop.alibaba.tspeditor.material.detail", mParams, DetailResponse.class);
    }

    @Override
    public String getUtRequestKey() {
        return "material_detail";
    }

    @Override
    public String getCacheFilePath() {
        return MaterialCachePaths.getResponseDir() + "material_detail_" + mParams.getId();
    }

    @Override
    public MaterialDetail parseCacheData(String cacheJson) {
        return JSON.parseObject(cacheJson, MaterialDetail.class);
    }

    @Override
    public void handleCacheLoaded(MaterialDetail data) {
        if (mListener != null) {
            mListener.onSuccess(data);
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object context) {
        super.onSuccess(requestType, response, data, context);
        if (mListener == null) {
            return;
        }
        if (data instanceof DetailResponse && ((DetailResponse) data).getData() != null) {
            saveCache(((DetailResponse) data).getData());
            mListener.onSuccess(((DetailResponse) data).getData());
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

    public static class DetailResponse extends Response<MaterialDetail> {
    }
}
