/*
 * Builds the chat screen container. A RelativeLayout is inflated in the background when the view
 * object is constructed, or on the calling thread in createView if that has not finished by then.
 * createView pins the chat input to the bottom, lets the message flow fill the space above it, and
 * stacks two FrameLayout header slots just above the input. The header add and remove methods need
 * createView to have run first, because both slot fields stay null until then. Callers later place
 * extra views into the same layout: the recent image, the audio float and header views. render and
 * onSubscribe do nothing.
 */
package com.taobao.message.ui.biz.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.audiofloat.AudioFloatOpenComponent;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.chat.component.recentimage.RecentImageComponent;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.util.MsgAsyncLayoutInflater;

import io.reactivex.disposables.Disposable;

public class MessageFlowWithInputOpenView extends BaseReactView<BaseState> {
    private ChatInputOpenComponent chatInputOpenComponent;
    private MessageFlowOpenComponent messageFlowOpenComponent;
    private RelativeLayout mView;
    private ViewGroup chatInputHeaderBelowMessageFlow;
    /**
     * Written by the async inflater's callback and read in createView, hence volatile; true means
     * mView already holds the background-inflated layout.
     */
    private volatile boolean preInflated;
    private ViewGroup chatInputHeaderShieldMessageFlow;

    public MessageFlowWithInputOpenView(ChatInputOpenComponent inputOpenComponent, MessageFlowOpenComponent messageFlowOpenComponent) {
        // Inflation starts before the component fields are assigned; its callback only touches
        // mView and preInflated, so that order does not affect it.
        preInflate();
        this.chatInputOpenComponent = inputOpenComponent;
        this.messageFlowOpenComponent = messageFlowOpenComponent;
    }

    /**
     * Starts inflating the layout in the background ahead of createView.
     */
    private void preInflate() {
        // Inflated with a null parent, so the root gets no layout params from a parent here; the
        // result arrives in the listener below.
        new MsgAsyncLayoutInflater(Env.getApplication()).inflate(R.layout.mp_message_flow_with_input_layout
                , null, new MsgAsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                // Keeps an existing mView: if createView already inflated synchronously, the late
                // background result is dropped rather than replacing the view that was returned.
                if (mView == null) {
                    mView = (RelativeLayout) view;
                }
                preInflated = true;
                MessageLog.e("WeiYuOpt","MessageFlowWithInputOpenView preInflated!");
            }
        });
    }

    @Override
    public View createView(@NonNull RuntimeContext openContext, @NonNull ViewGroup root) {
        // When the background inflation has not completed, the layout is inflated here with the
        // RuntimeContext's Context; otherwise the pre-inflated layout, built with the application
        // Context, is reused.
        if (!preInflated) {
            if (Env.isDebug()) {
                MessageLog.e("WeiYuOpt","MessageFlowWithInputOpenView preInflate not finished!");
            }
            mView = (RelativeLayout) LayoutInflater.from(openContext.getContext()).inflate(R.layout.mp_message_flow_with_input_layout, null);
        }
        // Order matters: the input must carry chat_input_id before the message flow and header
        // slots add ABOVE rules against it, and the header step edits the message flow's params,
        // so the flow must already be attached.
        addChatInput(openContext.getContext());
        addMessageFlow();
        addChatInputHeader(openContext.getContext());
        return mView;
    }

    private void addChatInput(@NonNull Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View chatInputView = chatInputOpenComponent.getViewImpl().getView();
        // This id is the anchor for the ABOVE rules of the message flow and of both header slots.
        chatInputView.setId(R.id.chat_input_id);
        mView.addView(chatInputView, params);
    }

    private void addChatInputHeader(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both header slots sit directly above the input; only the below-slot is used as the
        // message flow's anchor, so it pushes the flow up.
        params.addRule(RelativeLayout.ABOVE, R.id.chat_input_id);
        chatInputHeaderBelowMessageFlow = new FrameLayout(context);
        chatInputHeaderBelowMessageFlow.setId(R.id.chat_input_header_below_msg_flow);
        mView.addView(chatInputHeaderBelowMessageFlow, params);
        // Reads back the params set in addMessageFlow; a later addRule for the same verb replaces
        // the anchor in RelativeLayout, so the flow now ends at the top of the below-slot instead
        // of the input.
        RelativeLayout.LayoutParams messageFlowParam = (RelativeLayout.LayoutParams) messageFlowOpenComponent.getUIView().getLayoutParams();
        messageFlowParam.addRule(RelativeLayout.ABOVE, R.id.chat_input_header_below_msg_flow);
        messageFlowOpenComponent.getUIView().setLayoutParams(messageFlowParam);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, R.id.chat_input_id);
        // The shield slot is added after the message flow and nothing is anchored to it, so it
        // draws over the flow's lower edge rather than shrinking it.
        chatInputHeaderShieldMessageFlow = new FrameLayout(context);
        chatInputHeaderShieldMessageFlow.setId(R.id.chat_input_header_shield_msg_flow);
        mView.addView(chatInputHeaderShieldMessageFlow, params);
    }


    /**
     * Anchors the component's view above the below-slot at the right edge; that anchor id exists
     * only after createView has built the slot.
     */
    public void addRecentImage(RecentImageComponent component) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, R.id.chat_input_header_below_msg_flow);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // dip2px turns 7dp into pixels for the current screen density.
        params.rightMargin = DisplayUtil.dip2px(7.0f);
        mView.addView(component.getUIView(), params);
    }

    private void addMessageFlow() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.chat_input_id);
        messageFlowOpenComponent.getUIView().setId(R.id.chat_message_flow);
        mView.addView(messageFlowOpenComponent.getUIView(), params);
    }

    public void addAudioFloat(AudioFloatOpenComponent component) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred over the whole container and, being added later, drawn above the views added
        // before it.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mView.addView(component.getUIView(), params);
    }

    @Override
    public void render(View view, @Nullable BaseState state) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * 更新edittext最上方的header样式
     *
     * @param isBelowMsgFlow 是否是输入框紧挨着内部盖住消息流  true: 紧挨内层消息流；false：输入框上方的通栏
     */
    public void addChatInputHeader(View view, boolean isBelowMsgFlow) {
        // Throws NullPointerException if createView has not run yet, since both slots are created
        // there.
        if (isBelowMsgFlow) {
            chatInputHeaderBelowMessageFlow.addView(view);
        } else {
            chatInputHeaderShieldMessageFlow.addView(view);
        }
    }

    /**
     * The flag must match the one used when adding; otherwise the view is searched for in the
     * other slot and stays where it was.
     */
    public void removeChatInputHeader(View view, boolean isBelowMsgFlow) {
        if (isBelowMsgFlow) {
            chatInputHeaderBelowMessageFlow.removeView(view);
        } else {
            chatInputHeaderShieldMessageFlow.removeView(view);
        }
    }

    /**
     * Defaults to the full-width shield slot that overlays the message flow.
     */
    public void addChatInputHeader(View view) {
        addChatInputHeader(view, false);
    }
}
