package com.taobao.android.detail.core.event.params;

/** What the detail page's floating Weex panel shows: its page and params, or that it goes away. */
public class FloatWeexParams {
    public String url;
    public boolean disappear;
    public String params;

    public FloatWeexParams(String url, boolean disappear, String params) {
        this.url = url;
        this.disappear = disappear;
        this.params = params;
    }
}
