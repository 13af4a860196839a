/*
 * Names the four interaction kinds, each with a lowercase string that InteractConfig matches,
 * ignoring case, against inner config keys.
 */
package com.fenrinex.homeai.interaction;

import com.android.alibaba.ip.runtime.IpChange;

public enum InteractType {
    LIKE("like"),
    COMMENT("comment"),
    COLLECTION("collection"),
    RECOMMEND("recommend");
    public static transient volatile IpChange $ipChange;
    private final String value;
    InteractType(String value) {
        this.value = value;
    }
    /**
     * Returns the constructor string unless $ipChange takes the call.
     */
    public String getValue() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[]{this})
                : value;
    }
}
