// Stand-in for the cashier's payment session (com.alipay.android.msp.core.context.MspContext): one open cashier flow, by its biz id.
package com.alipay.android.msp.core.context;

public class MspContext {
    private final int bizId;

    public MspContext(int bizId) {
        this.bizId = bizId;
    }

    public int getBizId() {
        return bizId;
    }

    /** Ends the flow with the result code; the cashier engine that closes its pages is in no file. */
    public void exit(int resultCode) {
    }
}
