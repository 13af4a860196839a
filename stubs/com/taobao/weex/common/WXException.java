// Stand-in for the Weex engine's error (com.taobao.weex.common.WXException).
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
