// Stand-in for the A/B test service's client (com.taobao.homeai.proxy.abtest): no experiment server is reached, so no variant is on and it gives no local experiment config.
package com.taobao.homeai.proxy.abtest.biz.impl;

import com.taobao.homeai.proxy.abtest.data.ABConfig;

import app.media.ABConfigProvider;

public class AbTestManager implements ABConfigProvider {
    private static final AbTestManager INSTANCE = new AbTestManager();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public boolean isEnabled() {
        return false;
    }

    @Override
    public ABConfig getConfig(boolean cdnOrBeta) {
        return null;
    }
}
