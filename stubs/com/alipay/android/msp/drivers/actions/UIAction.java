// Stand-in for the cashier engine's UI action (com.alipay.android.msp.drivers.actions.UIAction), the message a page handler is handed; the engine is in no file, so none is made.
package com.alipay.android.msp.drivers.actions;

public class UIAction {
}
