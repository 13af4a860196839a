// Stand-in for the remote log's bridge to web pages (com.taobao.tlog.adapter.TLogJSBridage): the web container (WindVane) is not rebuilt, so there is no page to hand a log bridge to.
package com.taobao.tlog.adapter;

public class TLogJSBridage {
    public static void init() {
    }
}
