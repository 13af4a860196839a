/*
 * Holds the single item id for the marketing query as a serializable BaseRequestParams, set once
 * through the constructor.
 */
package com.taobao.android.detail.core.request.jhs.marketing;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.BaseRequestParams;

import java.io.Serializable;

/**
 * 聚划算营销位查询请求参数
 */
public class JhsMarketingRequestParams extends BaseRequestParams implements Serializable {

    public static transient volatile IpChange $ipChange;

    private static final String K_ITEM_ID = "itemId";

    private String itemId;//商品id

    /**
     * No check is made, so a null or empty item id is stored as given.
     */
    public JhsMarketingRequestParams(String itemId) {
        this.itemId = itemId;
    }

    /**
     * No method names are matched, so every call throws InstantReloadException with the method
     * name, its hash code and this class.
     */
    public static Object ipc$super(JhsMarketingRequestParams params, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/request/jhs/marketing/JhsMarketingRequestParams"));
    }
}
