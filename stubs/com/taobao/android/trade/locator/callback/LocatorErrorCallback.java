// Stand-in for the trade page locator's error callback (com.taobao.android.trade.locator.callback.LocatorErrorCallback): told a locating failed; no caller asks anything of it here
package com.taobao.android.trade.locator.callback;

public interface LocatorErrorCallback {
}
