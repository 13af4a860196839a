// Stand-in for the Weex engine's image quality (com.taobao.weex.dom.WXImageQuality): the qualities a Weex image asks its loader for.
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
