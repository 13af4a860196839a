/*
 * Reads session settings from an OrangeConfig under one namespace. The shorter constructors fill
 * in the shared OrangeConfig instance and the namespace "taopai", so the no-argument form reads
 * taopai keys from the global configuration.
 */
package com.taobao.taopai.business.session;

import com.taobao.orange.OrangeConfig;

public class OrangeSessionConfig extends SessionConfiguration.ConfigProvider {
    public static final String DEFAULT_NAMESPACE = "taopai";

    private final OrangeConfig config;
    private final String namespace;

    public OrangeSessionConfig(OrangeConfig config, String namespace) {
        this.config = config;
        this.namespace = namespace;
    }

    public OrangeSessionConfig(OrangeConfig config) {
        this(config, DEFAULT_NAMESPACE);
    }

    public OrangeSessionConfig() {
        this(OrangeConfig.getInstance());
    }

    @Override
    public String getConfig(String name) {
        // The third argument, null, is the fallback handed to OrangeConfig for a name that is
        // absent from the namespace.
        return this.config.getConfig(this.namespace, name, null);
    }
}
