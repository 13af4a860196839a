// Stand-in for com.taobao.taopai.material.request.materialcategory.MaterialCategoryBusiness, a class that the first commit uses and holds in no file of its package, written from its callers: The material categories of a biz line (the sticker tabs).
package com.taobao.taopai.material.request.materialcategory;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.material.bean.MaterialCategoryBean;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.base.MaterialErrorHandler;

import java.util.List;

import app.media.MaterialCachePaths;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The material categories of a biz line (the sticker tabs).
 */
public class MaterialCategoryBusiness extends BaseMaterialBusiness<List<MaterialCategoryBean>> {
    private final MaterialCategoryRequest mParams;
    private final MaterialCategoryCallback mListener;

    public MaterialCategoryBusiness(MaterialCategoryRequest params, MaterialCategoryCallback listener) {
        super(params);
        mParams = params;
        mListener = listener;
    }

    @Override
    public void requestNet() {
        startRequest("mtop.alibaba.tspeditor.material.category.list", mParams, CategoryResponse.class);
    }

    @Override
    public String getUtRequestKey() {
        return "material_category";
    }

    @Override
    public String getCacheFilePath() {
        return MaterialCachePaths.getResponseDir() + "material_category_" + mParams.getRequestKey();
    }

    @Override
    public List<MaterialCategoryBean> parseCacheData(String cacheJson) {
        return JSON.parseArray(cacheJson, MaterialCategoryBean.class);
    }

    @Override
    public void handleCacheLoaded(List<MaterialCategoryBean> data) {
        if (mListener != null) {
            mListener.onMaterialCategoriesLoaded(data);
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object context) {
        super.onSuccess(requestType, response, data, context);
        if (mListener == null) {
            return;
        }
        if (data instanceof CategoryResponse && ((CategoryResponse) data).getData() != null) {
            saveCache(((CategoryResponse) data).getData());
            mListener.onMaterialCategoriesLoaded(((CategoryResponse) data).getData());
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

    public static class CategoryResponse extends Response<List<MaterialCategoryBean>> {
    }
}
