/*
 * Configuration for ZyWeexView: a type tag, a data map keyed by the two constants, a lifecycle
 * callback and a flag that skips placeholder data.
 */
package com.taobao.message.zhouyi.container.view;

import java.util.Map;

public class ZyWeexViewContext {
    public static final String ZY_DATA_WEEX_BUNDLE_URL = "weex_bundle_url";
    public static final String ZY_DATA_WEEX_DATA = "weexData";

    public String zyType;
    public Map<String , Object> zyData;//weex的参数封装在这里面
    public ZyWeexViewCallBack zyCallBack;
    public boolean zyDelayed;
}
