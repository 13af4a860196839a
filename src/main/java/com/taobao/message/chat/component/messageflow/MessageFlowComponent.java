package com.taobao.message.chat.component.messageflow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.service.inter.Target;
import com.taobao.message.ui.biz.presenter.MessageConvertProxy;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.source.MessageVOModel;
import com.taobao.message.ui.messageflow.presenter.MessageFlowPresenter;
import com.taobao.message.ui.messageflow.view.MessageFlowWidget;
import com.taobao.message.ui.messageflow.base.IMessageVOModel;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message-flow component: it holds the rows of the flow and tells each list callback
 * when rows change. Features find it by its id ({@link ChatConstants#ID_MESSAGE_FLOW_COMPONENT}).
 */
public class MessageFlowComponent extends AbsComponent<BaseProps> implements MessageFlowContract.IMessageFlow {

    /** The name the registers put the flow under (a page injects its own flow under it, with the id). */
    public static final String NAME = "component.message.chat.flow";

    private final List<MessageVO> mMessages = new ArrayList<>();
    protected final List<OnListChangedCallback<List<MessageVO>>> mCallbacks = new ArrayList<>();
    private View mView;
    protected MessageFlowWidget mWidget;
    private MessageFlowPresenter mPresenter;
    private boolean mMultiChoiceMode;

    public void addOnListChangedCallback(OnListChangedCallback<List<MessageVO>> callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeOnListChangedCallback(OnListChangedCallback<List<MessageVO>> callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Mounts the flow's list where the flow has a model: the page's messages (the model, over the
     * conversation's data provider, which the page may have handed in already, or the messages a
     * page hands in, as the merged-forward list does) shown by the widget, which the presenter
     * keeps in step with the model and starts loading.
     */
    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        RuntimeContext context = getRuntimeContext();
        if (mWidget != null || props == null || context == null || context.getContext() == null) {
            return;
        }
        IMessageVOModel model = getModelImpl();
        if (model == null) {
            return;
        }
        MessageFlowViewContract.Props flowProps = flowProps(context, props);
        if (model instanceof MessageVOModel && !((MessageVOModel) model).hasMessageVOConverter()) {
            // as the chat page does for a preloaded provider: the rows are made for this account
            model.setMessageVOConverter(new MessageConvertProxy(AccountContainer.getInstance().getAccount(props.getIdentify()),
                    props.getIdentify(), props.getDataSource(), flowProps.getEntityType()));
        }
        model.componentWillMount(flowProps);
        mWidget = new MessageFlowWidget(getParent() instanceof AbsComponentGroup ? (AbsComponentGroup) getParent() : null);
        mWidget.onCreate(context, props.getParentView());
        mPresenter = new MessageFlowPresenter(mWidget, model, flowProps);
        mWidget.setEventNode(mPresenter);
        mPresenter.setDispatchParent(this);
        mPresenter.start();
    }

    /** A page's props as the flow's: with the conversation (target and types) that its param names. */
    public static MessageFlowViewContract.Props flowProps(RuntimeContext context, BaseProps props) {
        Bundle param = props.getParam();
        MessageFlowViewContract.Props flowProps = new MessageFlowViewContract.Props(context, props.getParentView());
        props.assign(flowProps);
        flowProps.setTarget(Target.obtain(param.getString("targetType"), param.getString("targetId")));
        flowProps.setCvsType(param.getInt("cvsType"));
        flowProps.setBizType(param.getInt("bizType"));
        flowProps.setEntityType(param.getString("entityType"));
        return flowProps;
    }

    /**
     * The model whose messages the flow shows instead of its own rows (a page that lists messages
     * from elsewhere hands one in, as the merged-forward list does); none by default.
     */
    @Nullable
    public IMessageVOModel getModelImpl() {
        return null;
    }

    @Override
    public List<MessageVO> getMessageVOList() {
        IMessageVOModel model = getModelImpl();
        return model != null ? model.getMessageVOList() : mMessages;
    }

    /** Reloads the model's messages if it has newer ones; whether it did (its own rows need none). */
    @Override
    public boolean smartReload() {
        IMessageVOModel model = getModelImpl();
        return model != null && model.smartReloadMessage();
    }

    /** Shows the last row, where the flow is a list. */
    @Override
    public void scrollToBottom() {
        if (mView instanceof RecyclerView && getMessageVOList().size() > 0) {
            ((RecyclerView) mView).scrollToPosition(getMessageVOList().size() - 1);
        }
    }

    /** Adds rows at the end of the flow and tells the callbacks. */
    public void addMessages(List<MessageVO> messages) {
        int start = mMessages.size();
        mMessages.addAll(messages);
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeInserted(mMessages, start, messages.size());
        }
    }

    /**
     * Puts a local message (one kept in memory, not sent) into the flow among the engine's
     * messages, before the first row that sorts after it, and tells the callbacks.
     */
    public void sendOldMemoryMessage(Message message) {
        if (message == null) {
            return;
        }
        MessageVO messageVO = new MessageVO();
        messageVO.originMessage = message;
        messageVO.readStatus = MessageVO.READ_STATUS_READ;
        int index = mMessages.size();
        for (int i = 0; i < mMessages.size(); i++) {
            Object origin = mMessages.get(i).originMessage;
            if (origin instanceof Message
                    && ((Message) origin).getSortTimeMicrosecond() > message.getSortTimeMicrosecond()) {
                index = i;
                break;
            }
        }
        mMessages.add(index, messageVO);
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeInserted(mMessages, index, 1);
        }
    }

    /** Removes one row, if the flow holds it, and tells the callbacks. */
    public void removeMessage(MessageVO message) {
        int index = mMessages.indexOf(message);
        if (index < 0) {
            return;
        }
        List<MessageVO> before = new ArrayList<>(mMessages);
        mMessages.remove(index);
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeRemoved(before, index, 1);
        }
    }

    /** Removes all rows and tells the callbacks, handing them the rows as they were before. */
    public void clearMessages() {
        List<MessageVO> before = new ArrayList<>(mMessages);
        mMessages.clear();
        for (OnListChangedCallback<List<MessageVO>> callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeRemoved(before, 0, before.size());
        }
    }

    /** Whether rows are being picked (several at once) rather than read. */
    @Override
    public boolean isMultiChoiceMode() {
        return mMultiChoiceMode;
    }

    @Override
    public void enterMultiChoiceMode(boolean enter) {
        mMultiChoiceMode = enter;
    }

    public void setUIView(View view) {
        mView = view;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /** The widget's view once the flow has mounted. */
    @Override
    public View getUIView() {
        return mWidget != null ? mWidget.getView() : mView;
    }
}
