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
}
