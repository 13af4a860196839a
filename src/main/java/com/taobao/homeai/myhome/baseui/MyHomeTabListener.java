/*
 * Declares one no-argument refresh() callback for implementers to supply.
 */
package com.taobao.homeai.myhome.baseui;

public interface MyHomeTabListener {
    void refresh();
}
