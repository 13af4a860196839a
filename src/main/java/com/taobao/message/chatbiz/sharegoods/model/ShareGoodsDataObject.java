/*
 * Wraps one goods card as a selectable row and paints it into a share-goods view holder. bindView
 * reads the inherited check state plus the card's picture URL, title, price, tag image URLs and
 * disabled flag, and writes each non-null holder view on every branch so recycled rows carry
 * nothing over. The enable flag plays no part here. setGoods must be called before bindView, since
 * a null card leaves the row untouched.
 */
package com.taobao.message.chatbiz.sharegoods.model;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chatbiz.sharegoods.view.MsgShareViewHolders;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.tao.Globals;
import com.taobao.tao.msgcenter.GoodCard;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class ShareGoodsDataObject extends ShareCheckDataObject {
    /**
     * Static and shared by all instances; when non-null, each method forwards its signature and
     * arguments to ipc$dispatch and returns that result, skipping its own body.
     */
    public transient static volatile IpChange $ipChange;

    private GoodCard goods;


    public GoodCard getGoods() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GoodCard) ipChange.ipc$dispatch("getGoods.()Lcom/taobao/tao/msgcenter/GoodCard;", new Object[]{this});
        }
        return goods;
    }

    public void setGoods(GoodCard goods) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGoods.(Lcom/taobao/tao/msgcenter/GoodCard;)V", new Object[]{this, goods});
            return;
        }
        this.goods = goods;
    }

    public void bindView(MsgShareViewHolders.MsgShareGoodsViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindView.(Lcom/taobao/message/chatbiz/sharegoods/view/MsgShareViewHolders$MsgShareGoodsViewHolder;)V", new Object[]{this, viewHolder});
            return;
        }
        // Returning here leaves whatever an earlier bind put into the holder.
        if (viewHolder == null || goods == null){
            return;
        }
        if (viewHolder.isCheckView != null){
            // Checked shows the filled icon in big_G and unchecked the outline icon in G; colors
            // come from the application's resources, and isEnable() is not consulted.
            if (isChecked()){
                viewHolder.isCheckView.setText(R.string.uik_icon_round_check_fill);
                viewHolder.isCheckView.setTextColor(Globals.getApplication().getResources().getColor(R.color.big_G));
            }else{
                viewHolder.isCheckView.setText(R.string.uik_icon_round);
                viewHolder.isCheckView.setTextColor(Globals.getApplication().getResources().getColor(R.color.G));
            }
        }
        // Without a picture URL the image view is cleared, so it does not show a previous row's
        // image.
        if (viewHolder.ivAvatarView != null && !TextUtils.isEmpty(goods.getPicUrl())){
            viewHolder.ivAvatarView.setAutoRelease(false);
            // The bubble drawable stands in both while the picture loads and if loading fails.
            viewHolder.ivAvatarView.setPlaceHoldImageResId(R.drawable.alimp_chatfrom_pic_bubble);
            viewHolder.ivAvatarView.setErrorImageResId(R.drawable.alimp_chatfrom_pic_bubble);
            viewHolder.ivAvatarView.asyncSetImageUrl(goods.getPicUrl());
        } else if (viewHolder.ivAvatarView != null){
            viewHolder.ivAvatarView.setImageDrawable(null);
        }
        if (viewHolder.tvTitleView != null){
            if (TextUtils.isEmpty(goods.getTitle())){
                // A null or empty title gets a fixed placeholder title instead.
                viewHolder.tvTitleView.setText("神秘商品");
            }else{
                viewHolder.tvTitleView.setText(goods.getTitle());
            }
        }
        if (viewHolder.tvPriceView != null){
            if (TextUtils.isEmpty(goods.getPrice())){
                viewHolder.tvPriceView.setVisibility(View.GONE);
            }else{
                // Shown before parsing so the catch can hide it: "8.5" displays 8.5, while "8,5"
                // throws NumberFormatException and hides the price.
                viewHolder.tvPriceView.setVisibility(View.VISIBLE);
                try{
                    viewHolder.tvPriceView.setPrice(Float.parseFloat(goods.getPrice()));
                }catch (Exception ex){
                    viewHolder.tvPriceView.setVisibility(View.GONE);
                }
            }
        }
        // A null or empty tag list hides the container.
        if (viewHolder.llTagsContainer != null && goods.getTags() != null){
            List<String> tags = goods.getTags();
            if (tags.size() > 0){
                viewHolder.llTagsContainer.setVisibility(View.VISIBLE);
            }else{
                viewHolder.llTagsContainer.setVisibility(View.GONE);
            }
            // Removing old tag views first keeps a recycled holder from piling up tags from
            // several rows.
            viewHolder.llTagsContainer.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The 5 dp left margin is converted to pixels with the container's context; width
            // wraps the image and height fills the container.
            layoutParams.setMargins(DisplayUtil.dip2px(viewHolder.llTagsContainer.getContext(), 5), 0, 0, 0);
            for (String tag : tags){
                // One new image view per tag string, each loading that string as an image URL; an
                // empty list adds none.
                TUrlImageView tagView = new TUrlImageView(viewHolder.llTagsContainer.getContext());
                tagView.setAdjustViewBounds(true);
                tagView.asyncSetImageUrl(tag);
                viewHolder.llTagsContainer.addView(tagView, layoutParams);
            }
        } else if (viewHolder.llTagsContainer != null){
            viewHolder.llTagsContainer.removeAllViews();
            viewHolder.llTagsContainer.setVisibility(View.GONE);
        }
        if (viewHolder.vDisableLayer != null){
            // Driven by the card's disabled flag, independent of the inherited enable flag.
            if (goods.isDisabled()){
                viewHolder.vDisableLayer.setVisibility(View.VISIBLE);
            }else{
                viewHolder.vDisableLayer.setVisibility(View.GONE);
            }
        }
    }
}
