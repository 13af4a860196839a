package com.taobao.message.ui.messageflow.view.extend.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.extmodel.message.msgbody.Quote;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;

/**
 * Message-flow item for a text that quotes another message: the text, and under it the quoted
 * sender and content.
 */
public class QuoteTextMessageView extends BizMessageView<QuoteText, QuoteTextMessageView.QuoteTextViewHolder> {
    /** The key the chat's component registry gives this view. */
    public static final String NAME = "component.message.flowItem.quoteText";

    private MessageViewHelper helper;

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        if (helper == null) {
            helper = new MessageViewHelper(this);
        }
    }

    @Override
    public boolean isSupportType(MessageVO<QuoteText> messageVO) {
        return messageVO.content instanceof QuoteText;
    }

    @Override
    public QuoteTextViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_quote_text, parent, false);
        return new QuoteTextViewHolder(view);
    }

    @Override
    public void onBindContentHolder(QuoteTextViewHolder holder, MessageVO<QuoteText> messageVO, int position) {
        holder.itemView.setTag(messageVO);
        holder.itemView.setTag(R.id.message_vo_position_tag, position);
        QuoteText quoteText = messageVO.content;
        holder.text.setText(quoteText.text == null ? null : quoteText.text.text);
        Quote quote = quoteText.quote;
        if (quote == null) {
            holder.quote.setVisibility(View.GONE);
        } else {
            holder.quote.setVisibility(View.VISIBLE);
            holder.quote.setText(TextUtils.isEmpty(quote.getSender()) ? quote.getCont()
                    : quote.getSender() + ": " + quote.getCont());
        }
        if (helper != null) {
            helper.initEventListener(holder.itemView);
        }
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        return null;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    public static class QuoteTextViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public TextView quote;

        public QuoteTextViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_chat_msg_quote_text);
            quote = (TextView) itemView.findViewById(R.id.tv_chat_msg_quote_content);
        }
    }
}
