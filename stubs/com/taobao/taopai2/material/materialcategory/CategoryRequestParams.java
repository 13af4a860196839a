// Stand-in for com.taobao.taopai2.material.materialcategory.CategoryRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.materialcategory;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

public class CategoryRequestParams extends MaterialBaseRequestParams {
    public int pageIndex;
    public int pageSize;
    public long parentId;

    public CategoryRequestParams(int pageIndex, int pageSize, long parentId) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.parentId = parentId;
    }

    @Override
    public String getAPI() {
        return "mtop.alibaba.tspeditor.material.category.list";
    }
}
