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
