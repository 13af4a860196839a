// Stand-in for the detail SDK's com.taobao.android.detail.sdk.model.network.panorama.GetRotateCountNumModelOutDo_: the mtop answer that GetRotateCountNumClient has parsed, whose data is the GetRotateCountNumModel.
package com.taobao.android.detail.sdk.model.network.panorama;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetRotateCountNumModelOutDo_ extends BaseOutDo {
    private GetRotateCountNumModel data;

    @Override
    public GetRotateCountNumModel getData() {
        return data;
    }

    public void setData(GetRotateCountNumModel data) {
        this.data = data;
    }
}
