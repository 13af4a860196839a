// Stand-in for com.taobao.taopai2.material.materialdetail.DetailRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.materialdetail;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

public class DetailRequestParams extends MaterialBaseRequestParams {
    public long tid;

    public DetailRequestParams(long tid) {
        this.tid = tid;
    }

    @Override
    public String getAPI() {
        return "mtop.alibaba.tspeditor.material.detail";
    }
}
