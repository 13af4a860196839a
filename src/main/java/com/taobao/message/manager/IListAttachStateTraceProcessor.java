/*
 * Contract for forwarding list attach events to a trace handler, either as a message with its
 * adapter position or as a prepared item.
 */
package com.taobao.message.manager;

import android.view.View;

import com.taobao.message.helper.AttachStateTraceHelper;
import com.taobao.message.ui.messageflow.data.MessageVO;

public interface IListAttachStateTraceProcessor {
    void onViewAttachedToWindow(View v, MessageVO message, int adpterPosition);
    void onViewAttachedToWindow(View v, AttachStateTraceHelper.ListTraceItem item);
}
