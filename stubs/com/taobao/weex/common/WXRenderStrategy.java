// Stand-in for the Weex SDK's com.taobao.weex.common.WXRenderStrategy: how a page's render is appended.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
