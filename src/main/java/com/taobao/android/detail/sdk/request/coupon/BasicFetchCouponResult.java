/*
 * Holds the return code and message of a coupon-fetch request; isSuccess reports success only when
 * retCode equals "SUCCESS".
 */
package com.taobao.android.detail.sdk.request.coupon;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 领卡券的请求基础result
 */
public class BasicFetchCouponResult implements Serializable {

    public static transient volatile IpChange $ipChange;

    /**
     * 本次请求错误码代号
     */
    public String retCode;
    /**
     * 错误描述信息
     */
    public String retMsg;

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        // When a dispatcher is set, its answer replaces the local check below.
        if (ipChange != null) {
            Object[] objArr = {this};
            return ((Boolean) ipChange.ipc$dispatch("isSuccess.()Z", objArr)).booleanValue();
        }
        // A null retCode or a differently cased code yields false.
        return "SUCCESS".equals(retCode);
    }
}
