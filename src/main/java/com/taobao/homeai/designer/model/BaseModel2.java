/*
 * Shared base for the model classes, providing nullToEmpty so parsed string fields hold an empty
 * string instead of null.
 */
package com.taobao.homeai.designer.model;

import com.android.alibaba.ip.runtime.IpChange;

public class BaseModel2 {
    public static transient volatile IpChange $ipChange;

    public static String nullToEmpty(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{s});
        }

        return s == null ? "" : s;
    }
}
