package com.taobao.message.ui.messageflow.view.extend.specification;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.taobao.message.ui.messageflow.view.extend.sharegoods.ShareGoodsMsgVO;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.WeakHashMap;

/**
 * What the specification cards (sepA1 ... sepC3, the unit-center goods layouts) share: a goods
 * card of a ShareGoodsMsgVO (picture, title, price, description, footer) with the price and tag
 * labels that GoodsLabelCardView renders for it. Each card kind is a subclass under its own name.
 */
public abstract class SpecificationMessageView extends BizMessageView<ShareGoodsMsgVO, SpecificationMessageView.SpecificationViewHolder> {

    private MessageViewHelper helper;
    /** One label renderer per card content, made at its first bind. */
    private final WeakHashMap<ShareGoodsMsgVO, GoodsLabelCardView> labelViews = new WeakHashMap<>();

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        if (helper == null) {
            helper = new MessageViewHelper(this);
        }
    }

    @Override
    public boolean isSupportType(MessageVO<ShareGoodsMsgVO> messageVO) {
        return messageVO.content instanceof ShareGoodsMsgVO;
    }

    @Override
    public SpecificationViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_specification, parent, false);
        return new SpecificationViewHolder(view);
    }

    @Override
    public void onBindContentHolder(SpecificationViewHolder holder, MessageVO<ShareGoodsMsgVO> messageVO, int position) {
        holder.itemView.setTag(messageVO);
        holder.itemView.setTag(R.id.message_vo_position_tag, position);
        ShareGoodsMsgVO goods = messageVO.content;
        holder.logo.setImageUrl(goods.picUrl);
        holder.title.setText(goods.title);
        holder.price.setText(goods.price);
        setTextOrHide(holder.desc, goods.subDesc);
        setTextOrHide(holder.footer, goods.footerText);
        setTextOrHide(holder.footerRight, goods.footerRightText);

        GoodsLabelCardView labelView = labelViews.get(goods);
        if (labelView == null) {
            labelView = new GoodsLabelCardView(messageVO, goods);
            labelViews.put(goods, labelView);
            labelView.render();
        }
        attachLabel(holder.priceLabel, labelView.getPriceLabel(), labelView.isPriceNeedShow());
        attachLabel(holder.tagLabel, labelView.getTagLabel(), labelView.isTagNeedShow());
        if (helper != null) {
            helper.initEventListener(holder.itemView);
        }
    }

    private static void setTextOrHide(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /** Moves the label into this row's slot; the slot shows only when the label is to show. */
    private static void attachLabel(FrameLayout slot, View label, boolean show) {
        if (label.getParent() != slot) {
            if (label.getParent() != null) {
                ((ViewGroup) label.getParent()).removeView(label);
            }
            slot.removeAllViews();
            slot.addView(label);
        }
        slot.setVisibility(show ? View.VISIBLE : View.GONE);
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

    @Override
    public int getVersion() {
        return 0;
    }

    public static class SpecificationViewHolder extends RecyclerView.ViewHolder {
        public TUrlImageView logo;
        public TextView title;
        public TextView price;
        public TextView desc;
        public TextView footer;
        public TextView footerRight;
        public FrameLayout priceLabel;
        public FrameLayout tagLabel;

        public SpecificationViewHolder(View itemView) {
            super(itemView);
            logo = (TUrlImageView) itemView.findViewById(R.id.sp_logo);
            title = (TextView) itemView.findViewById(R.id.sp_title);
            price = (TextView) itemView.findViewById(R.id.sp_price);
            desc = (TextView) itemView.findViewById(R.id.sp_desc);
            footer = (TextView) itemView.findViewById(R.id.sp_tip_left);
            footerRight = (TextView) itemView.findViewById(R.id.sp_right_text);
            priceLabel = (FrameLayout) itemView.findViewById(R.id.sp_price_label);
            tagLabel = (FrameLayout) itemView.findViewById(R.id.sp_tag_label);
        }
    }
}
