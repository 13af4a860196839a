// Stand-in for com.taobao.weex.common.WXPerformance, a class that the first commit uses and holds in no file of its package, written from its callers: a Weex page's performance counts, such as the images much larger than their views (wrongImgSizeCount).
package com.taobao.weex.common;

public class WXPerformance {
    public int wrongImgSizeCount;
}
