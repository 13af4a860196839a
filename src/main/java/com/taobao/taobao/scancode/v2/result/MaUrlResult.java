/*
 * Scan result that adds a url string to the type and text kept by MaResult2. The three-argument
 * constructor chains to the two-argument one, which leaves url null, and then stores the url.
 * getUrl returns the field unless the static $ipChange hook is set, in which case the call is
 * dispatched through it.
 */
package com.taobao.taobao.scancode.v2.result;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MaUrlResult extends MaResult2 {
    public static transient volatile IpChange $ipChange;

    private String url;

    public MaUrlResult(MaType type, String text) {
        super(type, text);
    }

    public MaUrlResult(MaType type, String text, String url) {
        this(type, text);
        this.url = url;
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : this.url;
    }

    public static Object ipc$super(MaUrlResult instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taobao/scancode/v2/result/a"));
    }
}
