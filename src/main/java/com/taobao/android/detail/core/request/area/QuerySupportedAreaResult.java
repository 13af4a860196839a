/*
 * Holds the area data carried by a response body and returns it through the overridden getData,
 * typed as AreaInfoModel.
 */
package com.taobao.android.detail.core.request.area;

import com.taobao.android.detail.core.model.datamodel.area.AreaInfoModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class QuerySupportedAreaResult extends BaseOutDo {
    private AreaInfoModel data;

    @Override
    public AreaInfoModel getData() {
        return data;
    }

    public void setData(AreaInfoModel data) {
        this.data = data;
    }
}
