/*
 * Pairs a condition, a control field and an etag with a list of PayloadDO resources; isValid needs
 * a non-empty condition and etag and at least one resource, but never calls isValid on the
 * resources themselves.
 */
package com.taobao.slide.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class PeaDO implements Validatable, Serializable {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = 896286555439986847L;

    public String          condition;    // 条件
    public String          control;      // 控制字段
    public String          etag;
    public String          extra;
    /**
     * Null and empty lists are both rejected by isValid, while control and extra may be empty.
     */
    public List<PayloadDO> resources;

    @Override
    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isValid.()Z", new Object[]{this})).booleanValue();
        } else if (TextUtils.isEmpty(this.condition) || this.resources == null || this.resources.isEmpty() || TextUtils.isEmpty(this.etag)) {
            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        // Resources are left out of this text.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : String.format("{condition:%s, control:%s, etag:%s}", new Object[]{this.condition, this.control, this.etag});
    }
}
