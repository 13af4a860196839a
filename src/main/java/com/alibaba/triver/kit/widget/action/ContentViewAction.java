/*
 * Exposes the inherited menu button view as this action's content view.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.View;

public class ContentViewAction extends MenuButtonAction {
    public View getContentView() {
        return menuButton;
    }
}
