/*
 * Base scan result holding a type and decoded text, both final and set once in the constructor;
 * the content, points and url result classes extend it. Its getters and toString go through the
 * static $ipChange hook when it is set, and otherwise read the final fields.
 */
package com.taobao.taobao.scancode.v2.result;

import com.android.alibaba.ip.runtime.IpChange;

public class MaResult2 {
    public static transient volatile IpChange $ipChange;

    private final MaType type;

    private final String text;

    public MaResult2(MaType type, String text) {
        this.type = type;
        this.text = text;
    }

    public MaType getType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (MaType) ipChange.ipc$dispatch("b.()Lcom/taobao/taobao/scancode/v2/result/MaType;", new Object[]{this}) : this.type;
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this}) : this.text;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // The fields are concatenated directly, so a null type or text prints as "null".
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "MaResult [type=" + this.type + ", text=" + this.text + "]";
    }
}
