// Stand-in for com.taobao.message.launcher.init.AmpConfig, a class that the first commit uses and holds in no file of its package, written from its callers: Settings of an AMP channel ("im_cc", "imba"): its cipher pair.
package com.taobao.message.launcher.init;

/**
 * Settings of an AMP channel ("im_cc", "imba"): its cipher pair.
 */
public class AmpConfig {
    private final String cipherTextH;
    private final String cipherTextI;

    public AmpConfig(String cipherTextH, String cipherTextI) {
        this.cipherTextH = cipherTextH;
        this.cipherTextI = cipherTextI;
    }
}
