/*
 * Response wrapper whose getData override narrows the payload to QueryCombineGoodListResult;
 * getData returns whatever setData last stored, or null before that.
 */
package com.taobao.android.detail.sdk.request.combinegood;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryCombineGoodListResultOutDo_ extends BaseOutDo {
    private QueryCombineGoodListResult data;

    @Override
    public QueryCombineGoodListResult getData() {
        return data;
    }

    public void setData(QueryCombineGoodListResult data) {
        this.data = data;
    }
}
