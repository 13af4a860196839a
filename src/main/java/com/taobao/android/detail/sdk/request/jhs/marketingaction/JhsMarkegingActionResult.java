/*
 * Serializable data holder for a marketing action's result, with an id, button and pop-up texts,
 * and enabled and success flags.
 */
package com.taobao.android.detail.sdk.request.jhs.marketingaction;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class JhsMarkegingActionResult implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String buttonText;
    public String id;
    /**
     * Both flags start as false until set.
     */
    public boolean isEnabled;
    public boolean isSuccess;
    public String popUpText;
}
