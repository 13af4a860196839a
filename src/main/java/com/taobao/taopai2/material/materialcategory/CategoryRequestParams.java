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
