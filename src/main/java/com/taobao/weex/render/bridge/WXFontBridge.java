/*
 * Passes a page's font family and font URL to native code through nativeAddPageFont. When
 * $ipChange holds an IpChange, the call goes to ipc$dispatch instead.
 */
package com.taobao.weex.render.bridge;

import com.android.alibaba.ip.runtime.IpChange;

public class WXFontBridge {
    public static transient volatile IpChange $ipChange;

    public static void addPageFont(String pageId, String fontFamily, String fontUrl) {
        IpChange ipChange = $ipChange;
        boolean defaultFlag = (ipChange instanceof IpChange);
        if (defaultFlag) {
            ipChange.ipc$dispatch("addPageFont.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{pageId, fontFamily, fontUrl});
            return;
        }

        nativeAddPageFont(pageId, fontFamily, fontUrl);
    }

    private static native void nativeAddPageFont(String pageId, String fontFamily, String fontUrl);
}
