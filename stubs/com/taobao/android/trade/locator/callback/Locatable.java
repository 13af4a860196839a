// Stand-in for the trade page locator's target type (com.taobao.android.trade.locator.callback.Locatable): what the locator can scroll to; no caller asks anything of it here
package com.taobao.android.trade.locator.callback;

public interface Locatable {
}
