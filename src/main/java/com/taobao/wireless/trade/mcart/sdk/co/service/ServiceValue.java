/*
 * Wraps one String value with a getter and setter that defer to the static $ipChange hook when it
 * is set.
 */
package com.taobao.wireless.trade.mcart.sdk.co.service;

import com.android.alibaba.ip.runtime.IpChange;

public class ServiceValue {

    public static transient volatile IpChange $ipChange;

    /**
     * Stays null until setValue is called.
     */
    private String value;

    public String getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return value;
    }

    public void setValue(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, value});
        } else {
            this.value = value;
        }
    }

}
