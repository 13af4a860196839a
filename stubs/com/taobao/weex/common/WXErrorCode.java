// Stand-in for the Weex engine's error codes (com.taobao.weex.common.WXErrorCode): the native renderer's two, each with its message.
package com.taobao.weex.common;

public enum WXErrorCode {
    WX_KEY_EXCEPTION_HERON("heron exception"),
    WX_KEY_EXCEPTION_HERON_RENDER("heron render exception");

    private final String errorMsg;

    WXErrorCode(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
