/*
 * Response wrapper for the customization-URL query. Its data field holds the
 * QueryIsvUrlRequestResult that the client's onSuccess forwards to its listener.
 */
package com.taobao.android.detail.sdk.request.isv;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryIsvUrlRequestResultOutDo_ extends BaseOutDo {

    private QueryIsvUrlRequestResult data;

    @Override
    public QueryIsvUrlRequestResult getData() {
        return data;
    }

    public void setData(QueryIsvUrlRequestResult data) {
        this.data = data;
    }

}
