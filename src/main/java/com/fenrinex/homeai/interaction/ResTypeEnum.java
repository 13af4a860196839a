/*
 * Lists the resource types an interaction can target, each with a fixed string; InteractConfig
 * uses POST's string as its default like resource type.
 */
package com.fenrinex.homeai.interaction;

import com.android.alibaba.ip.runtime.IpChange;

public enum ResTypeEnum {
    POST("post"),
    VOTE("vote"),
    USERIMAGE_TEXT("userImageText"),
    ARTISANIMAGE_TEXT("artisanImageText");
    public static transient volatile IpChange $ipChange;
    private final String value;
    ResTypeEnum(String value) {
        this.value = value;
    }
    /**
     * Returns the stored string unless $ipChange takes the call.
     */
    public String getValue() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[]{this})
                : value;
    }
}
