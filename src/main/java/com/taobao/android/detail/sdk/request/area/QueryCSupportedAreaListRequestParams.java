/*
 * Holds an area id and an item id, passed unchanged to the inherited constructor; the client with
 * the matching result type takes this as its parameter type.
 */
package com.taobao.android.detail.sdk.request.area;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class QueryCSupportedAreaListRequestParams extends BasicQuerySupportedAreaListRequestParams {

    // Set by the runtime when a patched implementation of this class is loaded.
    public static transient volatile IpChange $ipChange;

    public QueryCSupportedAreaListRequestParams(String areaId, String itemId) {
        super(areaId, itemId);
    }

    public static Object ipc$super(QueryCSupportedAreaListRequestParams params, String methodName, Object... args)
            throws InstantReloadException {
        // The hash is computed and discarded; with no superclass method routed, every call throws
        // InstantReloadException.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/taobao/android/detail/sdk/request/area/QueryCSupportedAreaListRequestParams"));
    }
}
