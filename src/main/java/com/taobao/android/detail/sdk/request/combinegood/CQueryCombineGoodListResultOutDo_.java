/*
 * Response wrapper whose getData override narrows the payload to CQueryCombineGoodListResult;
 * getData returns whatever setData last stored, or null before that.
 */
package com.taobao.android.detail.sdk.request.combinegood;

import mtopsdk.mtop.domain.BaseOutDo;

public class CQueryCombineGoodListResultOutDo_ extends BaseOutDo {
    private CQueryCombineGoodListResult data;

    @Override
    public CQueryCombineGoodListResult getData() {
        return data;
    }

    public void setData(CQueryCombineGoodListResult data) {
        this.data = data;
    }
}
