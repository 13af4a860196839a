/*
 * Response wrapper the customization URL query is parsed into when QueryIsvUrlRequestClient starts
 * it with this class. That client's onSuccess casts the parsed BaseOutDo to this type and passes
 * getData on to its listener. Both accessors defer to $ipChange when it is set.
 */
package com.taobao.android.detail.core.request.isv;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryIsvUrlRequestResultOutDo_ extends BaseOutDo {

    public static transient volatile IpChange $ipChange;
    /**
     * Payload of the response; if it is never set it stays null, and the client then hands null to
     * its listener.
     */
    private QueryIsvUrlRequestResult data;

    @Override
    public QueryIsvUrlRequestResult getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.data : (QueryIsvUrlRequestResult) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/request/isv/QueryIsvUrlRequestResult;", new Object[]{this});
    }

    public void setData(QueryIsvUrlRequestResult queryIsvUrlRequestResult) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = queryIsvUrlRequestResult;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/request/isv/QueryIsvUrlRequestResult;)V", new Object[]{this, queryIsvUrlRequestResult});
        }
    }

    /**
     * Every call throws InstantReloadException naming this class, whatever str is.
     */
    public static Object ipc$super(QueryIsvUrlRequestResultOutDo_ queryIsvUrlRequestResultOutDo_, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/request/isv/QueryIsvUrlRequestResultOutDo_"));
    }
}
