package com.alipay.android.msp.framework.statistics;

/**
 * The cashier's network envelope (written from NetworkPacket): the envelope text (a response's
 * app key) and the body, packed and unpacked by NetworkPacket.
 */
public class Letter {
    private final String envelop;
    private final String body;

    public Letter(String envelop, String body) {
        this.envelop = envelop;
        this.body = body;
    }

    public String getEnvelop() {
        return envelop;
    }

    public String getBody() {
        return body;
    }
}
