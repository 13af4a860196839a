/*
 * Maps each supported language to its lowercase code string. valueOfCode scans all constants and
 * returns the first whose code equals the given string, or null when none matches or the input is
 * null.
 */
package com.taobao.message.kit.provider;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public enum Language {
    TH("th"), EN("en"), ID("id"), VI("vi");

    public static transient volatile IpChange $ipChange;

    private String code;
    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getCode.()Ljava/lang/String;", new Object[]{this}) : code;
    }

    public static Language valueOfCode(String code)
    {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            for (Language value : values()) {
                // Comparison is case-sensitive, so "EN" matches nothing.
                if (TextUtils.equals(value.getCode(), code))
                    return value;
            }
            return null;
        }
        return (Language) ipChange.ipc$dispatch("valueOfCode.(Ljava/lang/String;)Lcom/taobao/message/kit/provider/Language;", new Object[]{code});
    }
}
