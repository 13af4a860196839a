/*
 * Wraps one result object as the response body type: the client names this class when it sends the
 * request and reads the result back through getData. getData overrides the BaseOutDo version with
 * a narrower return type, so no cast is needed. Both accessors forward to $ipChange when it is set
 * instead of touching the field.
 */
package com.taobao.android.detail.sdk.request.area;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryCSupportedAreaListResultOutDo_ extends BaseOutDo {

    // Set by the runtime when a patched implementation of this class is loaded.
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setData runs; the client then passes that null on to its listener's onSuccess.
     */
    private QueryCSupportedAreaListResult data;

    @Override
    public QueryCSupportedAreaListResult getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (QueryCSupportedAreaListResult) ipChange.ipc$dispatch(
                    "getData.()Lcom/taobao/android/detail/sdk/request/area/QueryCSupportedAreaListResult;",
                    new Object[]{this});
        }
        return this.data;
    }

    public void setData(QueryCSupportedAreaListResult data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/area/QueryCSupportedAreaListResult;)V",
                    new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public static Object ipc$super(QueryCSupportedAreaListResultOutDo_ outDo, String methodName, Object... args)
            throws InstantReloadException {
        // The hash is discarded and the call always throws, as no superclass method is routed.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/taobao/android/detail/sdk/request/area/QueryCSupportedAreaListResultOutDo_"));
    }
}
