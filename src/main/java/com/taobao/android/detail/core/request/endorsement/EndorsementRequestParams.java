/*
 * Holds the parameters for the endorsement request: a single public seller id set once through the
 * constructor, on top of whatever BaseRequestParams holds. The class is Serializable.
 */
package com.taobao.android.detail.core.request.endorsement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.BaseRequestParams;

import java.io.Serializable;

public class EndorsementRequestParams extends BaseRequestParams implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String sellerId;

    public EndorsementRequestParams(String str) {
        this.sellerId = str;
    }

    /**
     * Every call throws InstantReloadException naming this class, whatever str is.
     */
    public static Object ipc$super(EndorsementRequestParams endorsementRequestParams, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/request/endorsement/EndorsementRequestParams"));
    }
}
