// Stand-in for the trade page locator's callback (com.taobao.android.trade.locator.callback.LocatorCallback): what a located part is handed; no caller asks anything of it here
package com.taobao.android.trade.locator.callback;

public interface LocatorCallback {
}
