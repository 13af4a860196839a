/*
 * Parameters for fetching a result by request id, with getApi returning the fixed gateway API name
 * for that lookup.
 */
package com.taobao.taopai.business.cloudcompositor.request.getdata;

import android.support.annotation.Keep;

@Keep
public class GetDataRequestParams {

    public String src;
    public String requestId;

    public GetDataRequestParams(String src, String requestId) {
        this.src = src;
        this.requestId = requestId;
    }

    public String getApi() {
        return "mtop.taobao.tmap.gateway.TmapService.getDataByRequestId";
    }
}
