/*
 * Serializable values for updating a waiting bottom bar: a success flag, the button text, colour
 * and disabled state, the action text and an error message.
 */
package com.taobao.android.detail.sdk.event.params;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class UpdateJhsWaitingBottombarParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public boolean isSuccess;
    public String btnText;
    public String actionText;
    public String errorMessage;
    public String btnColor;
    public boolean btnDisable;
}
