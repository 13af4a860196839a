/*
 * Holds the decoded response body of the mtop.place.wap.poi.get query as a single QueryO2OData
 * value, read and written through getData and setData. QueryO2ORequestClient passes this class to
 * startRequest as the response type and later casts the response to it in onSuccess. Each accessor
 * first checks the static $ipChange field; when it holds an IpChange, the call goes to its
 * ipc$dispatch with the method signature and arguments, and the field is not touched.
 */
package com.taobao.android.detail.sdk.request.o2o;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryO2ODataOutDo_ extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    private QueryO2OData data;

    @Override
    public QueryO2OData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (QueryO2OData) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/request/o2o/QueryO2OData;", new Object[]{this});
        }
        return this.data;
    }

    public void setData(QueryO2OData queryO2OData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/o2o/QueryO2OData;)V", new Object[]{this, queryO2OData});
        } else {
            this.data = queryO2OData;
        }
    }

    // No superclass method is reachable from a hot patch, so every lookup fails
    public static Object ipc$super(QueryO2ODataOutDo_ outDo, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/detail/sdk/request/o2o/QueryO2ODataOutDo_"));
    }
}
