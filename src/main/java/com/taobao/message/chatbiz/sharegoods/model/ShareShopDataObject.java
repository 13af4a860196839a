/*
 * Wraps one shop card as a selectable row and paints it into a share-shop view holder. bindView
 * sets the check icon from the inherited check state, then the shop picture, rank badge and title
 * from the card. Unlike the goods rows, an empty picture or rank URL leaves that image view as it
 * was, and there is no price, tag or disabled overlay. setShop must come before bindView, since a
 * null card makes it return at once.
 */
package com.taobao.message.chatbiz.sharegoods.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chatbiz.sharegoods.view.MsgShareViewHolders;
import com.taobao.tao.Globals;
import com.taobao.tao.msgcenter.ShopCard;

public class ShareShopDataObject extends ShareCheckDataObject {
    /**
     * Static and shared by all instances; when non-null, each method forwards its signature and
     * arguments to ipc$dispatch and returns that result instead of running its body.
     */
    public transient static volatile IpChange $ipChange;

    private ShopCard shop;

    public ShopCard getShop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShopCard) ipChange.ipc$dispatch("getShop.()Lcom/taobao/tao/msgcenter/ShopCard;", new Object[]{this});
        }
        return shop;
    }

    public void setShop(ShopCard shop) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setShop.(Lcom/taobao/tao/msgcenter/ShopCard;)V", new Object[]{this, shop});
            return;
        }
        this.shop = shop;
    }

    public void bindView(MsgShareViewHolders.MsgShareShopViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindView.(Lcom/taobao/message/chatbiz/sharegoods/view/MsgShareViewHolders$MsgShareShopViewHolder;)V", new Object[]{this, viewHolder});
            return;
        }
        // A null holder or shop card leaves the row as last bound.
        if (viewHolder == null || shop == null){
            return;
        }
        if (viewHolder.isCheckView != null){
            // Checked shows the filled icon in big_G, unchecked the outline icon in G; the enable
            // flag is not read.
            if (isChecked()){
                viewHolder.isCheckView.setText(R.string.uik_icon_round_check_fill);
                viewHolder.isCheckView.setTextColor(Globals.getApplication().getResources().getColor(R.color.big_G));
            }else{
                viewHolder.isCheckView.setText(R.string.uik_icon_round);
                viewHolder.isCheckView.setTextColor(Globals.getApplication().getResources().getColor(R.color.G));
            }
        }
        // Only a non-empty URL starts a load, with the bubble drawable shown while loading and on
        // failure.
        if (viewHolder.ivAvatarView != null && !TextUtils.isEmpty(shop.getPicUrl())){
            viewHolder.ivAvatarView.setAutoRelease(false);
            viewHolder.ivAvatarView.setPlaceHoldImageResId(R.drawable.alimp_chatfrom_pic_bubble);
            viewHolder.ivAvatarView.setErrorImageResId(R.drawable.alimp_chatfrom_pic_bubble);
            viewHolder.ivAvatarView.asyncSetImageUrl(shop.getPicUrl());
        }
        // The rank badge loads only from a non-empty URL and has no placeholder or error image.
        if (viewHolder.ivRankView != null && !TextUtils.isEmpty(shop.getRankUrl())){
            viewHolder.ivRankView.setAutoRelease(false);
            viewHolder.ivRankView.asyncSetImageUrl(shop.getRankUrl());
        }
        if (viewHolder.tvTitleView != null){
            // A null or empty title is replaced by a fixed placeholder shop title.
            if (TextUtils.isEmpty(shop.getTitle())){
                viewHolder.tvTitleView.setText("神秘店铺");
            }else{
                viewHolder.tvTitleView.setText(shop.getTitle());
            }
        }
    }
}
