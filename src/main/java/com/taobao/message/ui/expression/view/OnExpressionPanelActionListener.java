/*
 * Callback for the panel's add, manage and search actions, identified by integer codes.
 */
package com.taobao.message.ui.expression.view;

public interface OnExpressionPanelActionListener {
    interface ExpressionPanelActionType {
        int ADD = 0;
        int MANAGE = 1;
        int SEARCH = 2;
    }

    void OnExpressionPanelAction(int actionCode);
}
