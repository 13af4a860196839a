/*
 * Binds a mixed list of goods entries and alphabetical separator entries to two row layouts in a
 * multi-type list adapter. mapData2Id picks the layout for each item, view2Holder wraps the row
 * view in a ViewHolder that looks up its sub-views once, and bindViewHolder fills the views that
 * match the item's type. A goods row shows a title, an image, an optional price, an optional
 * capped like count, and a top spacer that is hidden right after a separator. Tapping a goods row
 * logs a statistics event and navigates to its action URL.
 */
package com.taobao.message.group.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.group.model.AlphaListDataObject;
import com.taobao.message.group.model.ChatGoodsDataObject;
import com.taobao.message.uikit.widget.BaseMultiTypesListAdapter;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TPriceTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

/**
 * Items are plain Objects, and only ChatGoodsDataObject and AlphaListDataObject get bound; any
 * other object gets the separator layout from mapData2Id but its views are left untouched.
 */
public class ChatGoodsAdapter extends BaseMultiTypesListAdapter<ChatGoodsAdapter.ViewHolder, Object> {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "ChatGoodsAdapter";

    public ChatGoodsAdapter(Context context, int typeCount, List<Object> list) {
        super(context, typeCount, list);
    }

    public void setDatas(List<Object> list) {
        // When $ipChange is non-null, the call and its arguments go to ipc$dispatch under the
        // method's signature string and the local body is skipped; the other methods here that
        // read $ipChange follow the same pattern.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDatas.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            // The caller's list reference is stored as is, so later changes to that list show up
            // on the next bind.
            this.mDataList = list;
        }
    }

    @Override // com.taobao.message.ui.adapter.BaseMultiTypesListAdapter
    public ViewHolder view2Holder(View view, int i) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ViewHolder) ipChange.ipc$dispatch("view2Holder.(Landroid/view/View;I)Lcom/taobao/message/group/adapter/ChatGoodsAdapter$ViewHolder;", new Object[]{this, view, new Integer(i)}) : new ViewHolder(view);
    }

    @Override // com.taobao.message.ui.adapter.BaseMultiTypesListAdapter
    public void bindViewHolder(ViewHolder viewHolder, Object dataObject, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindViewHolder.(Lcom/taobao/message/group/adapter/ChatGoodsAdapter$ViewHolder;Ljava/lang/Object;I)V", new Object[]{this, viewHolder, dataObject, new Integer(position)});
        } else if (this.mDataList != null && this.mDataList.size() != 0 && this.mDataList.size() - 1 >= position) {
            Object previousItem = null;
            Object item = this.mDataList.get(position);
            if (item instanceof ChatGoodsDataObject) {
                final ChatGoodsDataObject goods = (ChatGoodsDataObject) item;
                viewHolder.title.setText(goods.getTitle());
                // A null or negative price hides the price view, while zero is still shown.
                if (goods.getPrice() == null || goods.getPrice().floatValue() < 0.0f) {
                    viewHolder.price.setVisibility(View.GONE);
                } else {
                    viewHolder.price.setVisibility(View.VISIBLE);
                    viewHolder.price.setPrice(goods.getPrice().floatValue());
                }
                viewHolder.img.setImageUrl(goods.getImgUrl());
                if (goods.getLikeCount() >= 0) {
                    // Like counts are capped for display: 1500 shows as 999 and 12 shows as 12; a
                    // negative count hides both the icon and the text.
                    int min = Math.min(goods.getLikeCount(), 999);
                    viewHolder.likeIcon.setVisibility(View.VISIBLE);
                    viewHolder.likeText.setVisibility(View.VISIBLE);
                    viewHolder.likeIcon.setText(R.string.uik_icon_like_fill);
                    viewHolder.likeText.setText(String.valueOf(min) + "人想买");
                } else {
                    viewHolder.likeIcon.setVisibility(View.GONE);
                    viewHolder.likeText.setVisibility(View.GONE);
                }
                // Position 0 has no previous item, so previousItem stays null and the spacer is
                // shown.
                if (position - 1 >= 0) {
                    previousItem = this.mDataList.get(position - 1);
                }
                // The spacer is hidden when the row directly follows a separator, so the first
                // goods row under a heading sits against it.
                if (previousItem instanceof AlphaListDataObject) {
                    viewHolder.span.setVisibility(View.GONE);
                } else {
                    viewHolder.span.setVisibility(View.VISIBLE);
                }
                // The listener is set or cleared on every bind so that a reused holder does not
                // keep the click target of an earlier item.
                if (goods.getActionUrl() != null) {
                    viewHolder.parent.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            // The click is logged before the URL check, so an empty URL is still
                            // logged but causes no navigation.
                            TBS.a_2.b("Page_ChatGoods", CT.Button, "ClickOneChatGoods");
                            String actionUrl = goods.getActionUrl();
                            if (!TextUtils.isEmpty(actionUrl)) {
                                Nav.from(ChatGoodsAdapter.this.mContext).toUri(Uri.parse(actionUrl));
                            }
                        }
                    });
                } else {
                    viewHolder.parent.setOnClickListener(null);
                }
            } else if (item instanceof AlphaListDataObject) {
                // A separator row only sets its heading text.
                viewHolder.sepContent.setText(((AlphaListDataObject) item).getAlphaContent());
            }
        }
    }

    @Override // com.taobao.message.ui.adapter.BaseMultiTypesListAdapter
    public int mapData2Id(Object data) {
        IpChange ipChange = $ipChange;
        // Anything that is not a goods object, null included, maps to the separator layout.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("mapData2Id.(Ljava/lang/Object;)I", new Object[]{this, data})).intValue() : data instanceof ChatGoodsDataObject ? R.layout.chat_goods_item : R.layout.alpha_list_item;
    }

    /**
     * findViewById returns null for ids that are absent from the inflated layout, so some fields
     * may be null for a given row type; bindViewHolder reads the goods fields only for goods items
     * and sepContent only for separators.
     */
    public static class ViewHolder {
        public static transient volatile IpChange $ipChange;
        public TIconFontTextView likeIcon;
        public TextView likeText;
        public View parent;
        public TPriceTextView price;
        public TextView sepContent;
        public View span;
        public TextView title;
        public TUrlImageView img;

        public ViewHolder(View view) {
            // parent is the whole row view, and it is the view that receives the goods click
            // listener.
            this.parent = view;
            this.title = (TextView) view.findViewById(R.id.title);
            this.price = (TPriceTextView) view.findViewById(R.id.price);
            this.likeIcon = (TIconFontTextView) view.findViewById(R.id.like_icon);
            this.likeText = (TextView) view.findViewById(R.id.like_text);
            this.img = (TUrlImageView) view.findViewById(R.id.img);
            this.span = view.findViewById(R.id.span);
            this.sepContent = (TextView) view.findViewById(R.id.seperateAlpha);
        }
    }
}
