// Stand-in for com.taobao.message.chat.component.messageflow.view.extend.custom.mergeforward.MergeForwardMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: The merged-forward message's row ("component.message.flowItem.mergeForwardMessage", BasicCardPkgExportCService): its title and how many messages it bundles; a tap is the card click that MergeForwardMsgClickFeature answers by opening the merged-forward list.
package com.taobao.message.chat.component.messageflow.view.extend.custom.mergeforward;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.mergeforward.MergeForward;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;

/**
 * The merged-forward message's row ("component.message.flowItem.mergeForwardMessage",
 * BasicCardPkgExportCService): its title and how many messages it bundles; a tap is the card click
 * that MergeForwardMsgClickFeature answers by opening the merged-forward list.
 */
public class MergeForwardMessageView extends BizMessageView<MergeForward, MergeForwardMessageView.MergeForwardViewHolder> {

    public static final String NAME = "component.message.flowItem.mergeForwardMessage";

    @Override
    public MergeForwardViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        return new MergeForwardViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mp_chat_item_msg_merge_forward, parent, false));
    }

    @Override
    public void onBindContentHolder(MergeForwardViewHolder holder, final MessageVO<MergeForward> messageVO, int position) {
        MergeForward content = messageVO.content;
        holder.title.setText(content == null ? null : content.title);
        int count = content == null || content.messages == null ? 0 : content.messages.size();
        holder.count.setText(holder.itemView.getResources().getString(R.string.mp_merge_forward_count, count));
        holder.itemView.setOnClickListener(v -> dispatch(new BubbleEvent<>("event.message.msgflow.cardClick", messageVO)));
    }

    @Override
    public BaseReactView<BaseState> getViewImpl() {
        return null;
    }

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

    public static class MergeForwardViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView count;

        public MergeForwardViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_merge_forward_title);
            count = (TextView) view.findViewById(R.id.tv_merge_forward_count);
        }
    }
}
