/*
 * Plain holders for the child views of a share-list row, kept so the views are looked up only once
 * per row. The nested classes carry only public fields and have no behavior.
 */
package com.taobao.message.chatbiz.sharegoods.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TPriceTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class MsgShareViewHolders {
    public static transient volatile IpChange $ipChange;

    /**
     * Filled by MsgShareGoodsListAdapter.view2Holder, which sets every field except tvFailView and
     * then passes the holder to the item being bound.
     */
    public static class MsgShareGoodsViewHolder {
        public static transient volatile IpChange $ipChange;
        public TIconFontTextView isCheckView;
        public TUrlImageView ivAvatarView;
        public LinearLayout llTagsContainer;
        public TextView tvFailView;
        public TPriceTextView tvPriceView;
        public TextView tvTitleView;
        public View vDisableLayer;
        public View viewParent;

        public MsgShareGoodsViewHolder() {
        }
    }

    /**
     * Holds the views of a row with an avatar, a rank image, a title and a check icon.
     */
    public static class MsgShareShopViewHolder {
        public static transient volatile IpChange $ipChange;
        public TIconFontTextView isCheckView;
        public TUrlImageView ivAvatarView;
        public TUrlImageView ivRankView;
        public TextView tvTitleView;
        public View viewParent;

        public MsgShareShopViewHolder() {
        }
    }
}
