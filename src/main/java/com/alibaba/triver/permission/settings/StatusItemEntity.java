/*
 * One settings row holding a scope name, its label, its switch state and its source; two rows are
 * equal when their display names match, even for different scopes.
 */
package com.alibaba.triver.permission.settings;

import android.text.TextUtils;

import java.io.Serializable;

public class StatusItemEntity implements Serializable {
    public String scopeName;

    public String appId;

    public String displayName;

    //权限是否开启
    public boolean hasAccess;
    public boolean isLocalApi;

    public String desc;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StatusItemEntity && TextUtils.equals(((StatusItemEntity)obj).displayName, this.displayName);
    }
}
