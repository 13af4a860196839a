// Stand-in for com.taobao.taopai2.material.materiallist.MaterialListRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.materiallist;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

public class MaterialListRequestParams extends MaterialBaseRequestParams {
    public long endTime;
    public int materialType;
    public long startTime;
    public int pageIndex;
    public int pageSize;

    public MaterialListRequestParams(long endTime, int materialType, long startTime, int pageIndex, int pageSize) {
        this.endTime = endTime;
        this.materialType = materialType;
        this.startTime = startTime;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getAPI() {
        return "mtop.alibaba.tspeditor.material.list";
    }
}
