/*
 * Adapter that turns share-goods rows into MsgShareGoodsViewHolder objects and lets each
 * ShareGoodsDataObject draw itself onto its holder. view2Holder looks up a row's child views once
 * and hides the check icon in single mode; bindViewHolder then hands the holder to the item.
 * changeData swaps in a new list and clearData empties the current one, and both then refresh the
 * list. As elsewhere, a set $ipChange hook takes over every call.
 */
package com.taobao.message.chatbiz.sharegoods.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.category.menu.BaseListAdapter;
import com.taobao.message.chatbiz.sharegoods.model.ShareGoodsDataObject;
import com.taobao.message.chatbiz.sharegoods.view.MsgShareViewHolders.MsgShareGoodsViewHolder;
import com.taobao.message.uikit.util.ImageTool;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TPriceTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

/**
 * 宝贝分享列表Adapter
 */
public class MsgShareGoodsListAdapter extends BaseListAdapter<MsgShareGoodsViewHolder, ShareGoodsDataObject> {

    public static transient volatile IpChange $ipChange;
    private boolean isSingle = false;
    private static String TAG = "msgcenter_share_list_adapter";

    /**
     * single is kept for view2Holder, which hides the check icon on every row it builds while this
     * is true.
     */
    public MsgShareGoodsListAdapter(Context context, int defAvatarRes, List<ShareGoodsDataObject> dataList, boolean single) {
        super(context, defAvatarRes, dataList);
        this.isSingle = single;
    }

    public void bindViewHolder(MsgShareGoodsViewHolder holder, ShareGoodsDataObject chatMsgItem, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindViewHolder.(Lcom/taobao/message/chatbiz/sharegoods/view/MsgShareViewHolders$MsgShareGoodsViewHolder;Lcom/taobao/message/chatbiz/sharegoods/model/ShareGoodsDataObject;I)V", new Object[]{this, holder, chatMsgItem, new Integer(position)});
        } else if ((holder instanceof MsgShareGoodsViewHolder) && (chatMsgItem instanceof ShareGoodsDataObject)) {
            chatMsgItem.bindView(holder);
        }
    }

    public MsgShareGoodsViewHolder view2Holder(View convertView, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MsgShareGoodsViewHolder) ipChange.ipc$dispatch("view2Holder.(Landroid/view/View;I)Lcom/taobao/message/chatbiz/sharegoods/view/MsgShareViewHolders$MsgShareGoodsViewHolder;", new Object[]{this, convertView, new Integer(position)});
        } else if (convertView == null) {
            return null;
        } else {
            MsgShareGoodsViewHolder holder = new MsgShareGoodsViewHolder();
            holder.isCheckView = (TIconFontTextView) convertView.findViewById(R.id.msgcenter_share_selectIcon);
            holder.ivAvatarView = (TUrlImageView) convertView.findViewById(R.id.msgcenter_share_iv_icon);
            // The image strategy is applied once here and then governs every avatar loaded into
            // this holder's image view.
            if (holder.ivAvatarView != null) {
                holder.ivAvatarView.setStrategyConfig(ImageTool.imageStrategyConfig);
            }
            holder.tvPriceView = (TPriceTextView) convertView.findViewById(R.id.msgcenter_share_tv_price);
            holder.tvTitleView = (TextView) convertView.findViewById(R.id.msgcenter_share_tv_title);
            holder.llTagsContainer = (LinearLayout) convertView.findViewById(R.id.msgcenter_share_tags_container);
            holder.vDisableLayer = convertView.findViewById(R.id.msgcenter_share_disable_layer);
            holder.viewParent = convertView;
            if (this.isSingle) {
                // Single selection needs no check icon.
                holder.isCheckView.setVisibility(View.GONE);
            }
            return holder;
        }
    }

    public void changeData(List<ShareGoodsDataObject> goodsDataObjects) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changeData.(Ljava/util/List;)V", new Object[]{this, goodsDataObjects});
            return;
        }
        // The caller's list object becomes the backing list, so a later clearData empties that
        // same list.
        this.mDataList = goodsDataObjects;
        notifyDataSetChanged();
    }

    public void clearData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearData.()V", new Object[]{this});
        } else if (this.mDataList != null) {
            this.mDataList.clear();
            notifyDataSetChanged();
        }
    }
}
