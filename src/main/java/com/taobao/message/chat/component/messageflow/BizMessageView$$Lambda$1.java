/*
 * A click listener that carries five values captured at creation: the BizMessageView, a
 * RelativeLayout, a View, a MessageVO and its Message. onClick forwards all five plus the clicked
 * view to BizMessageView._lambda$onBindViewHolder$91. When $ipChange is set, the factory and
 * onClick forward to it instead.
 */
package com.taobao.message.chat.component.messageflow;

import android.view.View;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public final class BizMessageView$$Lambda$1 implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    private final BizMessageView arg$1;
    private final RelativeLayout arg$2;
    private final View arg$3;
    private final MessageVO arg$4;
    private final Message arg$5;

    /**
     * All five fields are final, so a listener keeps the values it was made with; a click that
     * should carry different data needs a new listener from lambdaFactory$.
     */
    private BizMessageView$$Lambda$1(BizMessageView bizMessageView, RelativeLayout relativeLayout, View view, MessageVO messageVO, Message message) {
        this.arg$1 = bizMessageView;
        this.arg$2 = relativeLayout;
        this.arg$3 = view;
        this.arg$4 = messageVO;
        this.arg$5 = message;
    }

    public static View.OnClickListener lambdaFactory$(BizMessageView bizMessageView, RelativeLayout relativeLayout, View view, MessageVO messageVO, Message message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View.OnClickListener) change.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/chat/component/messageflow/BizMessageView;Landroid/widget/RelativeLayout;Landroid/view/View;Lcom/taobao/message/chat/component/messageflow/data/MessageVO;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)Landroid/view/View$OnClickListener;",
                    new Object[]{bizMessageView, relativeLayout, view, messageVO, message});
        }
        return new BizMessageView$$Lambda$1(bizMessageView, relativeLayout, view, messageVO, message);
    }

    @Override
    public void onClick(View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // arg$3 is the captured View and view is the one actually clicked. Both are passed, and
        // they need not be the same object.
        BizMessageView._lambda$onBindViewHolder$91(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, view);
    }
}
