/*
 * Carries the item id for the combine-good query; it extends BaseRequestParams and adds
 * Serializable so the parameters can be serialized.
 */
package com.taobao.android.detail.core.request.combinegood;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.BaseRequestParams;

import java.io.Serializable;

public class QueryCombineGoodRequestParams extends BaseRequestParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * The item whose combine goods are queried; it is public and unvalidated, so null or empty
     * values are kept as given.
     */
    public String itemId;

    public QueryCombineGoodRequestParams(String str) {
        this.itemId = str;
    }

    /**
     * No names are routed, so every call throws InstantReloadException.
     */
    public static Object ipc$super(QueryCombineGoodRequestParams queryCombineGoodRequestParams, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/request/combinegood/QueryCombineGoodRequestParams"));
    }
}
