// Stand-in for com.taobao.taopai.material.request.materialcategory.MaterialCategoryRequest, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai.material.request.materialcategory;

import com.taobao.taopai.material.request.base.MaterialRequestParams;

public class MaterialCategoryRequest extends MaterialRequestParams {
    private final int pageIndex;
    private final int pageSize;

    public MaterialCategoryRequest(String requestKey, int pageIndex, int pageSize) {
        this.requestKey = requestKey;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
