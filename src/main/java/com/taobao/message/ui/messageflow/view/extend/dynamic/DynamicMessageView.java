package com.taobao.message.ui.messageflow.view.extend.dynamic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.taobao.wangxin.inflater.dynamic.DynamicInflater;
import com.taobao.wangxin.inflater.dynamic.DynamicInflaterBuilder;

/**
 * Message-flow item for dynamic-template messages (type 129): the card that the template's
 * content inflates to, or its title where the inflater supports no such content.
 */
public class DynamicMessageView extends BizMessageView<DynamicTemplate, DynamicMessageView.DynamicViewHolder> {
    /** The key ExportService and the card package give this view. */
    public static final String NAME = "component.message.flowItem.dynamic";

    private MessageViewHelper helper;
    private DynamicInflater dynamicInflater;

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        if (helper == null) {
            helper = new MessageViewHelper(this);
        }
    }

    @Override
    public boolean isSupportType(MessageVO<DynamicTemplate> messageVO) {
        return messageVO.content instanceof DynamicTemplate;
    }

    @Override
    public DynamicViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        if (dynamicInflater == null) {
            // Built the way MessageConvertProxy builds the one that parses the template.
            dynamicInflater = new DynamicInflaterBuilder(parent.getContext()).build();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_dynamic, parent, false);
        return new DynamicViewHolder(view);
    }

    @Override
    public void onBindContentHolder(DynamicViewHolder holder, MessageVO<DynamicTemplate> messageVO, int position) {
        holder.itemView.setTag(messageVO);
        holder.itemView.setTag(R.id.message_vo_position_tag, position);
        DynamicTemplate template = messageVO.content;
        holder.container.removeAllViews();
        View card = null;
        if (!TextUtils.isEmpty(template.templateContent) && dynamicInflater.isSupport(template.templateContent)) {
            card = dynamicInflater.inflate(template.templateContent);
        }
        if (card != null) {
            holder.container.addView(card);
            holder.container.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(template.title);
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

    public static class DynamicViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public TextView title;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.fl_chat_msg_dynamic);
            title = (TextView) itemView.findViewById(R.id.tv_chat_msg_dynamic_title);
        }
    }
}
