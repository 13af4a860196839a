package com.taobao.zcache.core;

import java.util.HashMap;

/**
 * A request the cache core hands its proxy: a file download when tempFilePath is set, else a
 * text fetch. timeout is in seconds.
 */
public class ProxyRequest {
    public String url;
    public int timeout;
    public HashMap<String, String> header;
    public String tempFilePath;
}
