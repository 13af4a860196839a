/*
 * Holds one result object as the response body: the client starts its request with this class and
 * reads the result back through getData. getData overrides the BaseOutDo method with a narrower
 * return type, so callers skip the cast. When $ipChange is set, both accessors forward to it and
 * leave the field alone.
 */
package com.taobao.android.detail.sdk.request.area;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class QuerySupportedAreaListResultOutDo_ extends BaseOutDo {

    // Set by the runtime when a patched implementation of this class is loaded.
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until setData is called; the client then gives that null to its listener's
     * onSuccess.
     */
    private QuerySupportedAreaListResult data;

    @Override
    public QuerySupportedAreaListResult getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (QuerySupportedAreaListResult) ipChange.ipc$dispatch(
                    "getData.()Lcom/taobao/android/detail/sdk/request/area/QuerySupportedAreaListResult;",
                    new Object[]{this});
        }
        return this.data;
    }

    public void setData(QuerySupportedAreaListResult data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/area/QuerySupportedAreaListResult;)V",
                    new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public static Object ipc$super(QuerySupportedAreaListResultOutDo_ outDo, String methodName, Object... args)
            throws InstantReloadException {
        // The hash result is unused and the call always throws, since nothing is routed to a
        // superclass method.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/taobao/android/detail/sdk/request/area/QuerySupportedAreaListResultOutDo_"));
    }
}
