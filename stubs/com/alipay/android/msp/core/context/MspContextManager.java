// Stand-in for the cashier's session registry (com.alipay.android.msp.core.context.MspContextManager): the cashier engine is in no file and opens no payment session, so none is found.
package com.alipay.android.msp.core.context;

public class MspContextManager {
    private static final MspContextManager INSTANCE = new MspContextManager();

    public static MspContextManager getInstance() {
        return INSTANCE;
    }

    public MspContext getMspContextByBizId(int bizId) {
        return null;
    }
}
