/*
 * Result type for the combine-good query; it adds no fields or behaviour to
 * QueryCombineGoodListResult and only marks the type Serializable and carries the patch hook.
 */
package com.taobao.android.detail.core.request.combinegood;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CQueryCombineGoodListResult extends QueryCombineGoodListResult implements Serializable {
    public static transient volatile IpChange $ipChange;

    /**
     * No method names are routed here, so every call throws InstantReloadException naming the
     * requested string and its hash.
     */
    public static Object ipc$super(CQueryCombineGoodListResult cQueryCombineGoodListResult, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/request/combinegood/CQueryCombineGoodListResult"));
    }
}
