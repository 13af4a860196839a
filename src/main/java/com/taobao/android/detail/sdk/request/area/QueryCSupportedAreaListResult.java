/*
 * Adds nothing to its inherited result type but the $ipChange hook; it is the type a client hands
 * to its listener and a response wrapper stores.
 */
package com.taobao.android.detail.sdk.request.area;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class QueryCSupportedAreaListResult extends BasicQuerySupportedAreaListResult {

    // Set by the runtime when a patched implementation of this class is loaded.
    public static transient volatile IpChange $ipChange;

    public static Object ipc$super(QueryCSupportedAreaListResult result, String methodName, Object... args)
            throws InstantReloadException {
        // Every call throws, since no superclass method is routed here.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/taobao/android/detail/sdk/request/area/QueryCSupportedAreaListResult"));
    }
}
