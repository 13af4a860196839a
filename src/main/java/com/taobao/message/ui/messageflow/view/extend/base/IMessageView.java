/*
 * Lets a message view expose its parent message-flow component and switch automatic mark-as-read
 * on or off.
 */
package com.taobao.message.ui.messageflow.view.extend.base;

import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;

public interface IMessageView {
    MessageFlowViewContract.Interface getParentComponent();

    void setMarkReadAuto(boolean isMarkReadAuto);
}
