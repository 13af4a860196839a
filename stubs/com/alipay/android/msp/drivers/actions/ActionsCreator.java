// Stand-in for the cashier's action dispatcher (com.alipay.android.msp.drivers.actions.ActionsCreator): hands an action to a payment session's stores, which are in no file, so the action goes nowhere.
package com.alipay.android.msp.drivers.actions;

import com.alipay.android.msp.core.context.MspContext;

public class ActionsCreator {
    private final MspContext context;

    private ActionsCreator(MspContext context) {
        this.context = context;
    }

    public static ActionsCreator get(MspContext context) {
        return new ActionsCreator(context);
    }

    public void createEventAction(EventAction action) {
    }
}
