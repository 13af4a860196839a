/*
 * Declares a listener contract whose only hook, onStart, takes no arguments and returns nothing.
 */
package com.taobao.message.ui.category;

public interface RecevieDataListener {

    void onStart();
}
