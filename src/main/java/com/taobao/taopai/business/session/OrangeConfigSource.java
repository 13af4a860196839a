/*
 * Adapts OrangeConfig to Transform, so a key maps to the value stored under one namespace,
 * "taopai" unless another is given; the no-argument constructor uses OrangeConfig.getInstance().
 * When $ipChange is set, apply returns its ipc$dispatch result instead.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import app.media.Transform;

public class OrangeConfigSource implements Transform<String, String> {

    public static transient volatile IpChange $ipChange;
    public static final String DEFAULT_NAMESPACE = "taopai";
    private final OrangeConfig config;
    private final String namespace;

    public OrangeConfigSource(OrangeConfig config, String namespace) {
        this.config = config;
        this.namespace = namespace;
    }

    public OrangeConfigSource(OrangeConfig config) {
        this(config, DEFAULT_NAMESPACE);
    }

    public OrangeConfigSource() {
        this(OrangeConfig.getInstance());
    }

    @Override
    public String apply(String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        // Passes null as the default, so a key with no value yields null.
        return config.getConfig(namespace, key, null);
    }
}
