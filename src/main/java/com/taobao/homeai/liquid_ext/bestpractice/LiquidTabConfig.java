package com.taobao.homeai.liquid_ext.bestpractice;

import java.util.HashMap;

/**
 * One feed tab of a LiquidTabController: the feed's namespace, its page code and request
 * parameters. A tab that is not enabled gets no page.
 */
public class LiquidTabConfig {

    private final String namespace;
    private final String msCode;
    private final HashMap<String, String> params;
    private boolean enabled;

    public LiquidTabConfig(String namespace, String msCode, HashMap<String, String> params) {
        this.namespace = namespace;
        this.msCode = msCode;
        this.params = params;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getMsCode() {
        return msCode;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
