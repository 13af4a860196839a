// Stand-in for the trade page locator's handler type (com.taobao.android.trade.locator.callback.LocateHandler): a panel the locator asks to scroll to a target; no caller asks anything of it here
package com.taobao.android.trade.locator.callback;

public interface LocateHandler {
}
