/*
 * A serializable description of what to collect: resource id, resource type and extra parameters.
 * `transfer2RequestParam` turns it into the `RequestState.RequestParam` that `CollectionComponent`
 * later sends to `CollectionService`.
 */
package com.taobao.android.community.collection.component;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.collection.component.state.RequestParamConvertible;
import com.taobao.android.community.collection.component.state.RequestState;

import java.io.Serializable;
import java.util.HashMap;

public class CollectionRequestParam implements RequestParamConvertible, Serializable {

    /**
     * A non-null handler here replaces the conversion through `ipc$dispatch`.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Optional extra parameters. The map reference itself is handed to the request parameter.
     */
    public HashMap<String, String> extParam;
    public String resourceId;
    public String resourceType;

    /**
     * Leaves every field null. The caller must set at least `resourceId` before converting,
     * because StateHub writes are skipped for an empty `postId`.
     */
    public CollectionRequestParam() {
    }

    public CollectionRequestParam(String resourceId, String resourceType) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
    }

    @Override
    public RequestState.RequestParam transfer2RequestParam() {


        IpChange ipChange = CollectionRequestParam.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            Object[] args = new Object[]{this};
            return (RequestState.RequestParam) ipChange.ipc$dispatch("transfer2RequestParam.()Lcom/taobao/android/community/collection/component/state/c$a;", args);

        } else {

            // Each call builds a new `RequestParam`. `resourceId` maps to `postId`, `resourceType`
            // to `collectType`, and `extParam` to `extras`.
            RequestState.RequestParam requestParam = new RequestState.RequestParam();
            requestParam.postId = resourceId;
            requestParam.collectType = resourceType;
            requestParam.extras = extParam;
            return requestParam;
        }
    }
}
