package com.taobao.message.ui.messageflow.view.extend.text;

import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageView;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageViewModel;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageViewPresenter;

import java.util.List;

/**
 * The text view's presenter: it points the view's model at the chat (so that a bound message is
 * marked read in its conversation) and hands list updates on to the message flow. Clicks on a
 * text's links go up as span-click events to the chat's features.
 */
public class TextMessagePresenter extends BaseReactPresenter<BaseState> implements IMessageViewPresenter {

    private final IMessageView textMessageView;
    private final IMessageViewModel textMessageModel;

    public TextMessagePresenter(IMessageView textMessageView, IMessageViewModel textMessageModel) {
        this.textMessageView = textMessageView;
        this.textMessageModel = textMessageModel;
        textMessageModel.setViewEventHandler(this);
    }

    /** Called by the view as it mounts, with the chat's props. */
    public void setProps(MessageFlowViewContract.Props props) {
        textMessageModel.setDataSource(props.getDataSource());
        textMessageModel.setIdentifier(props.getIdentify());
    }

    @Override
    public void start() {
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, List payloads) {
        textMessageView.getParentComponent().notifyItemRangeChanged(positionStart, itemCount, payloads);
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        textMessageView.getParentComponent().notifyItemRangeRemoved(positionStart, itemCount);
    }
}
