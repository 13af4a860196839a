/*
 * Declares an abstract presenter over BaseState whose subclasses must handle notify events, accept
 * an extra chat input item, and take message flow props.
 */
package com.taobao.message.ui.biz.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;

public abstract class AbMessageFlowWithInputOpenPresenter extends BaseReactPresenter<BaseState> {
    /**
     * When non-null, this static hook is the field the runtime consults for dispatch.
     */
    public static transient volatile IpChange $ipChange;

    public abstract void onReceive(NotifyEvent notifyEvent);

    public abstract void setAddChatInputItemVO(ChatInputItemVO chatInputItemVO);

    public abstract void setProps(MessageFlowViewContract.Props props);
}
