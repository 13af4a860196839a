// Stand-in for the mini-app kit's app config model (com.alibaba.triver.kit.api.model.AppConfigModel2): the entries of the app's config (its "menuExtra" drawer and "menuList" quick items...), as the engine keeps it for the app.
package com.alibaba.triver.kit.api.model;

import java.util.Map;

public class AppConfigModel2 {

    private Map<String, Object> config;

    public Map<String, Object> getConfig() {
        return config;
    }

    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }
}
