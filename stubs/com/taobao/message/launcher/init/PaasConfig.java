// Stand-in for com.taobao.message.launcher.init.PaasConfig, a class that the first commit uses and holds in no file of its package, written from its callers: Settings of the PaaS channel ("im_bc"): its signature key, environment and PaaS app key.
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
