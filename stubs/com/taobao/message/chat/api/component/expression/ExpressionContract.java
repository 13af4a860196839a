// Stand-in for com.taobao.message.chat.api.component.expression.ExpressionContract: the message SDK's contract of a chat's expression (emoji) panel
package com.taobao.message.chat.api.component.expression;

import android.view.View;

public interface ExpressionContract {

    interface IExpression {
        /** Shows or hides the panel's bar of expression packages. */
        void enableBar(boolean enable);

        /** The panel's view. */
        View getUIView();

        /** Loads the expression packages again and shows them. */
        void notifyUpdate();
    }
}
