/*
 * Callback for showing or hiding message times and for reading the current show-time flag.
 */
package com.taobao.message.ui.menuitem;

public interface IMessageMenuItemBCListener {
    void showMessageTime();

    void hideMessageTime();

    boolean getShowTimeFlag();
}
