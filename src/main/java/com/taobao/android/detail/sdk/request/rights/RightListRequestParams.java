/*
 * Carries the parameters for the rights list request: the serviceIds string given to the
 * constructor, and a model field that starts as "Detail". The class is Serializable and inherits
 * everything else from DetailVRequestParams.
 */
package com.taobao.android.detail.sdk.request.rights;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class RightListRequestParams extends DetailVRequestParams implements Serializable {
    public String serviceIds;
    public String model = "Detail";
    public static transient volatile IpChange $ipChange;
    /**
     * serviceIds is stored exactly as given, null included.
     */
    public RightListRequestParams(String serviceIds) {
        this.serviceIds = serviceIds;
    }

    /**
     * Handles no signature; each call throws InstantReloadException reporting the signature and
     * its hash code.
     */
    public static Object ipc$super(RightListRequestParams params, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/detail/sdk/request/rights/RightListRequestParams"));
    }
}
