package com.taobao.message.uibiz.goods;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.goods.GoodsWithBtn;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewConstant;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

/**
 * Message-flow item for goods-focus cards (type 118, a GoodsWithBtn): the item's picture, title
 * and price, and a row of its buttons. A click on the item opens its detail through
 * GoodsMessagePresenter; a button's exposure and click go up as the goods-card events that
 * GoodsFocusCardFeature handles, with the button under MPMMIGoodsBtn.
 */
public class GoodsMessageView extends BizMessageView<GoodsWithBtn, GoodsMessageView.GoodsViewHolder> {
    /** The key ExportService and the card package give this view. */
    public static final String NAME = "component.message.flowItem.goods";

    private GoodsMessagePresenter goodsMessagePresenter;

    public GoodsMessageView() {
        goodsMessagePresenter = new GoodsMessagePresenter(this);
    }

    @Override
    public boolean isSupportType(MessageVO<GoodsWithBtn> messageVO) {
        return messageVO.content instanceof GoodsWithBtn && messageVO.content.goods != null;
    }

    @Override
    public GoodsViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindContentHolder(GoodsViewHolder holder, final MessageVO<GoodsWithBtn> messageVO, int position) {
        holder.itemView.setTag(messageVO);
        holder.itemView.setTag(R.id.message_vo_position_tag, position);
        final Goods goods = messageVO.content.goods;
        holder.pic.setImageUrl(goods.pic_url);
        holder.title.setText(goods.title);
        holder.price.setText(goods.price);
        holder.itemView.setOnClickListener(v -> goodsMessagePresenter.doGoodsViewItemClickAction(goods.id));
        dispatch(goodsEvent(MessageViewConstant.EVENT_GOODS_FOCUS_CARD_EXPOSE, messageVO, null));

        holder.buttons.removeAllViews();
        if (messageVO.content.buttons == null || messageVO.content.buttons.isEmpty()) {
            holder.buttons.setVisibility(View.GONE);
            return;
        }
        holder.buttons.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (final GoodsWithBtn.ButtonInfo button : messageVO.content.buttons) {
            if (button == null || TextUtils.isEmpty(button.text)) {
                continue;
            }
            TextView buttonView = (TextView) inflater.inflate(R.layout.mp_chat_item_msg_goods_button, holder.buttons, false);
            buttonView.setText(button.text);
            buttonView.setOnClickListener(v -> dispatch(goodsEvent(MessageViewConstant.EVENT_GOODS_FOCUS_CARD_BTN_CLICK, messageVO, button)));
            holder.buttons.addView(buttonView);
            dispatch(goodsEvent(MessageViewConstant.EVENT_GOODS_FOCUS_CARD_BTN_EXPOSE, messageVO, button));
        }
    }

    private static BubbleEvent<MessageVO> goodsEvent(String name, MessageVO<GoodsWithBtn> messageVO, GoodsWithBtn.ButtonInfo button) {
        BubbleEvent<MessageVO> event = new BubbleEvent<>(name, messageVO);
        event.data = new HashMap<>(2);
        if (button != null) {
            event.data.put(MessageViewConstant.EVENT_PARAM_GOODS_FOCUS_CARD_BTN, button);
        }
        return event;
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        return goodsMessagePresenter;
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

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public TUrlImageView pic;
        public TextView title;
        public TextView price;
        public LinearLayout buttons;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            pic = (TUrlImageView) itemView.findViewById(R.id.goods_item_icon);
            title = (TextView) itemView.findViewById(R.id.goods_item_info);
            price = (TextView) itemView.findViewById(R.id.goods_item_price);
            buttons = (LinearLayout) itemView.findViewById(R.id.goods_btn_container);
        }
    }
}
