// Stand-in for com.alibaba.ariver.kernel.common.rpc.RVRpcConfig, a class that the first commit uses and holds in no file of its package, written from its callers: an RPC call's settings (the mini-app it is made for and its request headers), made by a builder.
package com.alibaba.ariver.kernel.common.rpc;

import java.util.HashMap;
import java.util.Map;

public class RVRpcConfig {
    private final String tinyAppId;
    private final Map<String, String> requestHeader;

    private RVRpcConfig(Builder builder) {
        this.tinyAppId = builder.tinyAppId;
        this.requestHeader = builder.requestHeader == null ? new HashMap<String, String>() : new HashMap<>(builder.requestHeader);
    }

    public String getTinyAppId() {
        return tinyAppId;
    }

    public Map<String, String> getRequestHeader() {
        return requestHeader;
    }

    public static class Builder {
        private String tinyAppId;
        private Map<String, String> requestHeader;

        public Builder tinyAppId(String tinyAppId) {
            this.tinyAppId = tinyAppId;
            return this;
        }

        public Builder requestHeader(Map<String, String> requestHeader) {
            this.requestHeader = requestHeader;
            return this;
        }

        public RVRpcConfig build() {
            return new RVRpcConfig(this);
        }
    }
}
