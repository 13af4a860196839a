/*
 * Request parameters for the asynchronous algorithm call: a source, a numeric business id and a
 * params string, with getApi returning the fixed gateway API name.
 */
package com.taobao.taopai.business.cloudcompositor.request.asynccall;

import android.support.annotation.Keep;

@Keep
public class AsyncCallRequestParams {
    public String src;
    public int bizId;
    public String params;

    public AsyncCallRequestParams(String src, int bizId, String params) {
        this.src = src;
        this.bizId = bizId;
        this.params = params;
    }

    @Override
    public String toString() {
        // Wraps src and params in single quotes, while bizId is printed bare.
        return "AsyncCallRequestParams{"
                + "src='" + src + '\''
                + ", bizId=" + bizId
                + ", params='" + params + '\''
                + '}';
    }

    public String getApi() {
        return "mtop.taobao.tmap.gateway.TmapService.asyncCallAlgorithmNew";
    }
}
