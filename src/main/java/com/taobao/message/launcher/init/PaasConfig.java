package com.taobao.message.launcher.init;

/**
 * Settings of the PaaS channel ("im_bc"): its signature key, environment and PaaS app key.
 */
public class PaasConfig {
    private final String signatureKey;
    private final int env;
    private final String paasAppKey;

    public PaasConfig(String signatureKey, int env, String paasAppKey) {
        this.signatureKey = signatureKey;
        this.env = env;
        this.paasAppKey = paasAppKey;
    }

    public String getPaasAppKey() {
        return paasAppKey;
    }
}
