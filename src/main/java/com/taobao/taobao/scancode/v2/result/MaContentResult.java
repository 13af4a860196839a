/*
 * Scan result that adds an optional content string to the type and text kept by MaResult2. The
 * two-argument constructor leaves content null. The three-argument constructor chains to it before
 * storing content. hasContent then reports whether content is non-empty, and both accessors defer
 * to the static $ipChange hook when it is set.
 */
package com.taobao.taobao.scancode.v2.result;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MaContentResult extends MaResult2 {
    public static transient volatile IpChange $ipChange;

    private String content;

    public MaContentResult(MaType type, String text) {
        super(type, text);
    }

    public MaContentResult(MaType type, String text, String content) {
        this(type, text);
        this.content = content;
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : this.content;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a result built with the two-argument
     * constructor returns false.
     */
    public boolean hasContent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue() : !TextUtils.isEmpty(this.content);
    }

    public static Object ipc$super(MaContentResult instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taobao/scancode/v2/result/d"));
    }
}
