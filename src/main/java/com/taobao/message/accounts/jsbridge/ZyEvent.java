/*
 * Event carrying an action string, posted to EventBus by TBMsgAccountsWVHandler.
 */
package com.taobao.message.accounts.jsbridge;

public class ZyEvent {

    public ZyEvent(String action) {
        this.action = action;
    }

    public String action;
}
