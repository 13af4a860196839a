/*
 * Request parameters for the combine-good query; the constructor only forwards the item id to
 * QueryCombineGoodRequestParams, which stores it in itemId.
 */
package com.taobao.android.detail.core.request.combinegood;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CQueryCombineGoodRequestParams extends QueryCombineGoodRequestParams {
    public static transient volatile IpChange $ipChange;

    /**
     * The id is passed on unchecked, so null is kept as given.
     */
    public CQueryCombineGoodRequestParams(String str) {
        super(str);
    }

    /**
     * No names are routed, so every call throws InstantReloadException.
     */
    public static Object ipc$super(CQueryCombineGoodRequestParams cQueryCombineGoodRequestParams, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/request/combinegood/CQueryCombineGoodRequestParams"));
    }
}
