/*
 * Base model holding the owning activity, passed in through the single-argument constructor that
 * BaseMVPActivity invokes reflectively.
 */
package com.taobao.homeai.totalk.core.framework;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseModel {
    public static transient volatile IpChange $ipChange;

    public  BaseActivity activity;

    public BaseModel(BaseActivity activity) {
        this.activity = activity;
    }
}
