// Stand-in for the Weex engine's image strategy (com.taobao.weex.common.WXImageStrategy): how a page's image is to be loaded; whether it is sharpened.
package com.taobao.weex.common;

public class WXImageStrategy {
    public boolean isSharpen;
}
