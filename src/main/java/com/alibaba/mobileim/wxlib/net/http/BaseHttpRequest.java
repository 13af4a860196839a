package com.alibaba.mobileim.wxlib.net.http;

import android.net.Uri;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;

/**
 * An HTTP request to the IM file servers: its link and the callback its result goes to; execute
 * runs it.
 */
public abstract class BaseHttpRequest {

    /** The User-Agent the IM's connections send: the platform's own. */
    public static String sUserAgent = System.getProperty("http.agent");

    protected IWxCallback callback;
    protected String url;

    public BaseHttpRequest(IWxCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    public abstract byte[] execute();

    /** The link as the request counter names it: its scheme, host and path, without the query. */
    protected MonitorUrl getMonitorUrl(String url) {
        MonitorUrl monitorUrl = new MonitorUrl();
        Uri uri = Uri.parse(url);
        monitorUrl.url = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        return monitorUrl;
    }

    public static class MonitorUrl {
        public String url;
    }
}
