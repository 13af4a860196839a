/*
 * Response envelope whose typed payload is a QueryCombineGoodListResult.
 * QueryCombineGoodRequestClient passes this class to startRequest and later casts the parsed
 * response back to it in onSuccess. getData and setData use the private field unless a patch is
 * present in $ipChange. When one is present, they forward to its dispatch with a signature string.
 */
package com.taobao.android.detail.core.request.combinegood;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryCombineGoodListResultOutDo_ extends BaseOutDo{
    public static transient volatile IpChange $ipChange;
    /**
     * Holds null until setData stores a result; onSuccess reads it through getData.
     */
    private QueryCombineGoodListResult data;

    @Override
    public QueryCombineGoodListResult getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.data : (QueryCombineGoodListResult) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/request/combinegood/QueryCombineGoodListResult;", new Object[]{this});
    }

    public void setData(QueryCombineGoodListResult queryCombineGoodListResult) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = queryCombineGoodListResult;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/request/combinegood/QueryCombineGoodListResult;)V", new Object[]{this, queryCombineGoodListResult});
        }
    }

    /**
     * No names are routed, so every call throws InstantReloadException.
     */
    public static Object ipc$super(QueryCombineGoodListResultOutDo_ queryCombineGoodListResultOutDo_, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/request/combinegood/QueryCombineGoodListResultOutDo_"));
    }
}
