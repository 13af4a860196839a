/*
 * Carries the four strings of a marketing action request as public, serializable fields of a
 * BaseRequestParams, all filled once by the constructor.
 */
package com.taobao.android.detail.core.request.jhs.marketingaction;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.BaseRequestParams;

import java.io.Serializable;

/**
 * 聚划算营销操作请求参数
 */
public class JhsMarketingActionRequestParams extends BaseRequestParams implements Serializable {

    public static transient volatile IpChange $ipChange;

    public String type;

    public String attributes;

    public String itemId;

    public String id;

    /**
     * Parameters come in the order itemId, type, id, attributes, which differs from the field
     * order. All four are Strings, so the compiler does not catch a swapped argument. Nulls are
     * stored as given.
     */
    public JhsMarketingActionRequestParams(String itemId, String type, String id, String attributes) {
        this.type = type;
        this.attributes = attributes;
        this.itemId = itemId;
        this.id = id;
    }

    /**
     * No names are matched, so every call throws InstantReloadException naming the method, its
     * hash code and this class.
     */
    public static Object ipc$super(JhsMarketingActionRequestParams params, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/request/jhs/marketingaction/JhsMarketingActionRequestParams"));
    }
}
