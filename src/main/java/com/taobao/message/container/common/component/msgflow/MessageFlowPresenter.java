/*
 * Presenter over the message flow state that keeps the model it is given; start does nothing and
 * handleEvent returns false for every bubble event, leaving each one unhandled.
 */
package com.taobao.message.container.common.component.msgflow;

import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;

public class MessageFlowPresenter extends BaseReactPresenter<MessageFlowContract.State> {

    private MessageFlowModel mModel;

    public MessageFlowPresenter(MessageFlowModel model) {
        mModel = model;
    }

    @Override
    public void start() {
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        return false;
    }
}
