/*
 * Serializable reminder result: whether it succeeded, any error message, and how to show its
 * button.
 */
package com.taobao.android.detail.core.request.jhs;

import java.io.Serializable;

/**
 * 预约（移动端预约）
 *
 */
public class RemindResult implements Serializable {

    public boolean isSuccess;
    public String errorMessage;

    //button 名字
    public String btnText;
    public String btnColor;

    public String actionText;
    public boolean btnDisable;
}
