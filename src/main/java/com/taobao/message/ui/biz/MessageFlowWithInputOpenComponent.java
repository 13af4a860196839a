package com.taobao.message.ui.biz;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.api.component.expression.ExpressionContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.chat.component.recentimage.RecentImageComponent;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.audiofloat.AudioFloatOpenComponent;
import com.taobao.message.ui.audioinput.AudioRecordComponent;
import com.taobao.message.ui.biz.presenter.MessageFlowWithInputOpenPresenter;
import com.taobao.message.ui.biz.view.MessageFlowWithInputOpenView;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;

/**
 * The chat component ("component.message.chat.MessageFlowWithInput"): the message flow with its
 * input and expression panel, assembled under it as children when it mounts, laid out by its view
 * (the flow above the input, the input headers between them) and driven by its presenter, which
 * takes the input's events (send, the tools, the text changing) and turns them into messages
 * and panels. It is the open chat (IChat) that the chat layer holds and the chat extensions are
 * handed; each of its interfaces is the child that provides it, or null while it holds none.
 */
public class MessageFlowWithInputOpenComponent extends BaseComponentGroup<BaseProps> implements ChatContract.IChat {
    public static final String NAME = "component.message.chat.MessageFlowWithInput";

    private FrameLayout mView;
    private MessageFlowWithInputOpenView mViewImpl;
    private MessageFlowWithInputOpenPresenter mPresenterImpl;
    private AudioRecordComponent mAudioRecordComponent;
    private AudioFloatOpenComponent mAudioFloatOpenComponent;
    private RecentImageComponent mRecentImageComponent;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * The chat's view, made on first use in the page's activity (the layer's extensions find it from
     * their own mount, before the chat mounts); its view's layout fills it once the chat has mounted.
     */
    @Override
    public View getUIView() {
        if (mView == null) {
            Activity activity = getRuntimeContext() == null ? null : getRuntimeContext().getContext();
            if (activity == null) {
                return null;
            }
            mView = new FrameLayout(activity);
        }
        return mView;
    }

    /**
     * Mounts the chat with its parts: the message flow, the input bar and the expression panel,
     * each made once; then its view, which lays out the flow and the input, and its presenter, for
     * the chat's conversation. The voice input, its float and the recent image come in when the
     * presenter first needs them.
     */
    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        if (getMessageFlowInterface() == null) {
            assemblePart(new MessageFlowOpenComponent(), props);
        }
        if (getInputInterface() == null) {
            assemblePart(new ChatInputOpenComponent(), props);
        }
        if (getExpressionInterface() == null) {
            assemblePart(new ExpressionComponent(), props);
        }
        RuntimeContext context = getRuntimeContext();
        if (mViewImpl != null || props == null || context == null || getChatInputOpenComponent() == null
                || getMessageFlowOpenComponent() == null || getMessageFlowOpenComponent().getUIView() == null) {
            return;
        }
        mViewImpl = new MessageFlowWithInputOpenView(getChatInputOpenComponent(), getMessageFlowOpenComponent());
        mViewImpl.onCreate(context, props.getParentView());
        ((ViewGroup) getUIView()).addView(mViewImpl.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAudioRecordComponent = created(new AudioRecordComponent());
        mAudioFloatOpenComponent = created(new AudioFloatOpenComponent());
        mRecentImageComponent = created(new RecentImageComponent());
        mPresenterImpl = new MessageFlowWithInputOpenPresenter(this, getChatInputOpenComponent(), getMessageFlowOpenComponent(),
                mAudioRecordComponent, getExpressionComponent(), mAudioFloatOpenComponent, mRecentImageComponent);
        mPresenterImpl.setProps(MessageFlowOpenComponent.flowProps(context, props));
        mPresenterImpl.start();
    }

    private <T extends IComponentized> T created(T part) {
        part.onCreate(getRuntimeContext());
        return part;
    }

    private void assemblePart(IComponentized part, BaseProps props) {
        part.onCreate(getRuntimeContext());
        assembleComponent(part, props);
    }

    /** The input's events (a tool's action, the text changing, the focus) go to the presenter first. */
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (mPresenterImpl != null && mPresenterImpl.handleEvent(event)) {
            return true;
        }
        return super.handleEvent(event);
    }

    /** The page's activity results (a picked place, pictures, a photo) go to the presenter. */
    @Override
    public void onReceive(NotifyEvent<?> event) {
        super.onReceive(event);
        if (mPresenterImpl != null) {
            mPresenterImpl.onReceive(event);
        }
    }

    /** Shows the recent image above the input, once the presenter has assembled it. */
    public void addRecentImage() {
        if (mViewImpl != null) {
            mViewImpl.addRecentImage(mRecentImageComponent);
        }
    }

    /** Shows the voice input's float over the chat, once the presenter has assembled it. */
    public void addAudioFloat() {
        if (mViewImpl != null) {
            mViewImpl.addAudioFloat(mAudioFloatOpenComponent);
        }
    }

    public MessageFlowOpenComponent getMessageFlowOpenComponent() {
        return childOf(MessageFlowOpenComponent.class);
    }

    /** The name shown over each row comes from the listener (the flow keeps it). */
    public void setGetItemNameLisenter(IGetItemNameListener listener) {
        MessageFlowOpenComponent flow = getMessageFlowOpenComponent();
        if (flow != null) {
            flow.setGetItemNameLisenter(listener);
        }
    }

    /**
     * A view put between the message list and the input (a menu, a hint): true pushes the list up,
     * false lays it over the list's bottom edge.
     */
    public void addInputHeader(View header, boolean isBelowMsgFlow) {
        if (header != null && mViewImpl != null) {
            mViewImpl.addChatInputHeader(header, isBelowMsgFlow);
        }
    }

    public void removeInputHeader(View header, boolean isBelowMsgFlow) {
        if (header != null && mViewImpl != null) {
            mViewImpl.removeChatInputHeader(header, isBelowMsgFlow);
        }
    }

    public ChatInputOpenComponent getChatInputOpenComponent() {
        return childOf(ChatInputOpenComponent.class);
    }

    public void setGifSearchBtnVisibility(boolean visible) {
        ExpressionComponent expression = getExpressionComponent();
        if (expression != null) {
            expression.setGifSearchBtnVisibility(visible);
        }
    }

    public ExpressionComponent getExpressionComponent() {
        return childOf(ExpressionComponent.class);
    }

    @Override
    public MessageFlowContract.IMessageFlow getMessageFlowInterface() {
        return childOf(MessageFlowContract.IMessageFlow.class);
    }

    @Override
    public InputContract.IInput getInputInterface() {
        return childOf(InputContract.IInput.class);
    }

    @Override
    public ExpressionContract.IExpression getExpressionInterface() {
        return childOf(ExpressionContract.IExpression.class);
    }

    /** Whether the input shows its voice recorder in place of the text field. */
    @Override
    public boolean isAudioMode() {
        return mAudioRecordComponent != null && mAudioRecordComponent.getUIView() != null
                && mAudioRecordComponent.getUIView().getParent() != null;
    }

    private <T> T childOf(Class<T> clazz) {
        for (int i = 0; i < getChildCount(); i++) {
            IComponentized child = getChildAt(i);
            if (clazz.isInstance(child)) {
                return clazz.cast(child);
            }
        }
        return null;
    }
}
