// Stand-in for the A/B test service's client (com.taobao.homeai.proxy.abtest): no experiment server is reached, so no variant is on.
package com.taobao.homeai.proxy.abtest.biz.impl;

public class AbTestManager {
    private static final AbTestManager INSTANCE = new AbTestManager();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public boolean isEnabled() {
        return false;
    }
}
