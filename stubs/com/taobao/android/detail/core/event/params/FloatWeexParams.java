// Stand-in for com.taobao.android.detail.core.event.params.FloatWeexParams, a class that the first commit uses and holds in no file of its package, written from its callers: What the detail page's floating Weex panel shows: its page and params, or that it goes away.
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
