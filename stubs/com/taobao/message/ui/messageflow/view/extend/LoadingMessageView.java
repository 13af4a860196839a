// Stand-in for com.taobao.message.ui.messageflow.view.extend.LoadingMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: Message-flow item for the loading row (a VO whose content is a Loading, as LoadingDataHelper makes it): a spinner, with no bubble, name or time.
package com.taobao.message.ui.messageflow.view.extend;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.custom.loading.Loading;

/**
 * Message-flow item for the loading row (a VO whose content is a Loading, as
 * LoadingDataHelper makes it): a spinner, with no bubble, name or time.
 */
public class LoadingMessageView extends BizMessageView<Loading, LoadingMessageView.LoadingViewHolder> {
    /** The key the chat's component registry gives this view. */
    public static final String NAME = "component.message.flowItem.loading";

    public LoadingMessageView() {
        // A loading row is no message: nothing is marked read.
        setMarkReadAuto(false);
    }

    @Override
    public boolean isSupportType(MessageVO<Loading> messageVO) {
        return messageVO.content instanceof Loading;
    }

    @Override
    public LoadingViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_loading, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindContentHolder(LoadingViewHolder holder, MessageVO<Loading> messageVO, int position) {
        holder.itemView.setTag(messageVO);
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

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public View progress;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.pb_chat_msg_loading);
        }
    }
}
