// Stand-in for com.taobao.taopai2.material.musicreport.MusicReportRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.musicreport;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

public class MusicReportRequestParams extends MaterialBaseRequestParams {
    public String id;
    public int vendorType;

    @Override
    public String getAPI() {
        return "mtop.alibaba.tspeditor.material.music.report";
    }
}
