/*
 * Plain serializable holder of an id, button and pop-up text, and enabled and success flags.
 */
package com.taobao.android.detail.core.request.jhs.marketingaction;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class JhsMarkegingActionResult implements Serializable {
    /**
     * Being static, it is never serialized with an instance.
     */
    public static transient volatile IpChange $ipChange;
    public String buttonText;
    public String id;
    public boolean isEnabled;
    public boolean isSuccess;
    public String popUpText;
}
