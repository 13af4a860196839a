package com.taobao.message.ui.biz;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.api.component.expression.ExpressionContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.chatinput.InputComponent;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat component ("component.message.chat.MessageFlowWithInput"): the message flow with its
 * input and expression panel, assembled under it as children when it mounts. It is the open chat (IChat) that
 * the chat layer holds and the chat extensions are handed; each of its interfaces is the child
 * that provides it, or null while it holds none. Its view stacks its children's views, the
 * message flow taking the height the others leave.
 */
public class MessageFlowWithInputOpenComponent extends BaseComponentGroup<BaseProps> implements ChatContract.IChat {
    public static final String NAME = "component.message.chat.MessageFlowWithInput";

    private LinearLayout mView;
    private final List<View> mInputHeaders = new ArrayList<>();

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public View getUIView() {
        if (mView == null) {
            Activity activity = getRuntimeContext() == null ? null : getRuntimeContext().getContext();
            if (activity == null) {
                return null;
            }
            mView = new LinearLayout(activity);
            mView.setOrientation(LinearLayout.VERTICAL);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i).getUIView();
            if (child != null && child.getParent() == null) {
                if (getChildAt(i) instanceof MessageFlowOpenComponent) {
                    // the flow takes the height the input and the panels leave
                    mView.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                } else {
                    mView.addView(child);
                }
            }
        }
        placeInputHeaders();
        return mView;
    }

    /** Mounts the chat with its parts: the message flow, the input bar and the expression panel, each made once. */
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
    }

    private void assemblePart(IComponentized part, BaseProps props) {
        part.onCreate(getRuntimeContext());
        assembleComponent(part, props);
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

    /** A view put between the message list and the input (a menu, a hint); the flag is not read here. */
    public void addInputHeader(View header, boolean flag) {
        if (header != null && !mInputHeaders.contains(header)) {
            mInputHeaders.add(header);
            placeInputHeaders();
        }
    }

    public void removeInputHeader(View header, boolean flag) {
        if (mInputHeaders.remove(header) && mView != null && header.getParent() == mView) {
            mView.removeView(header);
        }
    }

    /** Puts each input header that is not shown yet just above the input's view. */
    private void placeInputHeaders() {
        if (mView == null) {
            return;
        }
        ChatInputOpenComponent input = getChatInputOpenComponent();
        View inputView = input == null ? null : input.getUIView();
        for (View header : mInputHeaders) {
            if (header.getParent() == null) {
                int index = inputView == null ? -1 : mView.indexOfChild(inputView);
                mView.addView(header, index < 0 ? mView.getChildCount() : index);
            }
        }
    }

    public ChatInputOpenComponent getChatInputOpenComponent() {
        return childOf(ChatInputOpenComponent.class);
    }

    /** This chat's input bar holds no GIF search button, so there is none to show or hide. */
    public void setGifSearchBtnVisibility(boolean visible) {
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

    /** This chat holds no voice input, so its input is never in voice mode. */
    @Override
    public boolean isAudioMode() {
        return false;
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
