package com.taobao.homeai.processor;

import java.util.Map;

/**
 * One URL rewrite rule of the remote configuration: a URL that matches origin's scheme, host, path
 * and query goes to target's.
 */
public class NavBean {
    public UrlPart origin;
    public UrlPart target;

    public static class UrlPart {
        public String scheme;
        public String host;
        public String path;
        public Map<String, String> query;
    }
}
