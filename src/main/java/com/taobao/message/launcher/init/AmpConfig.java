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
