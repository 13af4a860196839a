// Stand-in for the detail SDK's com.taobao.android.detail.sdk.model.network.panorama.IncreaseRotateCountNumModelOutDo_: the mtop answer that IncreaseRotateCountNumClient has parsed, whose data is the IncreaseRotateCountNumModel.
package com.taobao.android.detail.sdk.model.network.panorama;

import mtopsdk.mtop.domain.BaseOutDo;

public class IncreaseRotateCountNumModelOutDo_ extends BaseOutDo {
    private IncreaseRotateCountNumModel data;

    @Override
    public IncreaseRotateCountNumModel getData() {
        return data;
    }

    public void setData(IncreaseRotateCountNumModel data) {
        this.data = data;
    }
}
