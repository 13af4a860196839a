// Stand-in for the mini-app kit's monitor record (com.alibaba.triver.kit.api.appmonitor.PerformanceModel): a measure (app, plugin, type, value, error) with its extra data, built for the app monitor proxy.
package com.alibaba.triver.kit.api.appmonitor;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PerformanceModel {
    public String appId;
    public String pluginId;
    public String type;
    public Double value;
    public String errorCode;
    public String errorMsg;
    public Bundle extras;
    public final Map<String, Object> data = new HashMap<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PerformanceModel model = new PerformanceModel();

        public Builder setAppId(String appId) {
            model.appId = appId;
            return this;
        }

        public Builder setPluginId(String pluginId) {
            model.pluginId = pluginId;
            return this;
        }

        public Builder setType(String type) {
            model.type = type;
            return this;
        }

        public Builder setValue(Double value) {
            model.value = value;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            model.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            model.errorMsg = errorMsg;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            model.extras = extras;
            return this;
        }

        public Builder addData(String key, Object value) {
            model.data.put(key, value);
            return this;
        }

        public PerformanceModel build() {
            return model;
        }
    }
}
