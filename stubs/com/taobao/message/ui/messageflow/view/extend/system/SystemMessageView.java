// Stand-in for com.taobao.message.ui.messageflow.view.extend.system.SystemMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: Message-flow item for system notices (system messages, revoke notices): the notice's text, centered and without a bubble.
package com.taobao.message.ui.messageflow.view.extend.system;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;

/**
 * Message-flow item for system notices (system messages, revoke notices): the notice's text,
 * centered and without a bubble.
 */
public class SystemMessageView extends BizMessageView<SystemText, SystemMessageView.SystemViewHolder> {
    /** The key ExportService and the chat's component registry give this view. */
    public static final String NAME = "component.message.flowItem.system";

    private MessageViewHelper helper;

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        if (helper == null) {
            helper = new MessageViewHelper(this);
        }
    }

    @Override
    public boolean isSupportType(MessageVO<SystemText> messageVO) {
        return messageVO.content instanceof SystemText;
    }

    @Override
    public SystemViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_system, parent, false);
        return new SystemViewHolder(view);
    }

    @Override
    public void onBindContentHolder(SystemViewHolder holder, MessageVO<SystemText> messageVO, int position) {
        holder.itemView.setTag(messageVO);
        holder.itemView.setTag(R.id.message_vo_position_tag, position);
        holder.text.setText(messageVO.content.content);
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

    public static class SystemViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public SystemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_chat_msg_system);
        }
    }
}
