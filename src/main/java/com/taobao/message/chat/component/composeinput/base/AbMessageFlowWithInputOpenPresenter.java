/*
 * Abstract presenter on BaseState for a message flow with open input; subclasses must accept props
 * and a chat input item to add.
 */
package com.taobao.message.chat.component.composeinput.base;

import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;

public abstract class AbMessageFlowWithInputOpenPresenter extends BaseReactPresenter<BaseState> {

    public abstract void setProps();

    public abstract void setAddChatInputItemVO(ChatInputItemVO chatInputItemVO);
}
