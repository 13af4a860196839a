/*
 * Declares a single no-argument callback, onAction2, for listeners to implement.
 */
package com.taobao.taopai.business.qianniu.view;

public interface ActionListener {
    void onAction2();
}
