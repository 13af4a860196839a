/*
 * Lists a shop's promotions as rows showing a price, description, validity time and a take button,
 * and turns a press on that button into a callback plus a tracking event. setData stores the list
 * and refreshes the view. getView binds each row through a recycled ViewHolder and writes the row
 * position into the button's tag. The shared click listener reads that tag back to find the
 * PromotionInfo. destroy drops the tracking listener and empties the data, so later binds and
 * clicks find nothing.
 */
package com.alibaba.android.cart.kit.extra.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.cart.kit.extra.promotion.model.PromotionInfo;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AbsPageTrackListener;
import app.media.PriceTextBinder;
import app.media.ViewIdBinder;

public class CartPromotionAdapter extends BaseAdapter {

    private Context mContext;
    private AbsPageTrackListener mPageTrackListener;
    /**
     * Receives the chosen PromotionInfo on each accepted button press; it may stay null, in which
     * case a press is only tracked.
     */
    private PromotionListener mPromotionListener;

    public CartPromotionAdapter(Context context, AbsPageTrackListener pageTrackListener) {
        this.mContext = context;
        this.mPageTrackListener = pageTrackListener;
    }

    public void setPromotionListener(PromotionListener listener) {
        mPromotionListener = listener;
    }

    /**
     * Stored as given, without a copy, so clearing it in destroy also empties the caller's list
     * object.
     */
    private List<PromotionInfo> mData;

    public void setData(List<PromotionInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mData != null) {
            if (position >= mData.size()) {
                return null;
            } else {
                return mData.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated once and its views are cached in a ViewHolder on the row's tag. A
        // recycled row reuses that holder, so the click listener is attached only when a row is
        // inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ack_promotion_listview_item, null);
            holder.price = (TextView) convertView.findViewById(R.id.textview_promotion_price);
            holder.info = (TextView) convertView.findViewById(R.id.textview_promotion_info);
            holder.time = (TextView) convertView.findViewById(R.id.textview_promotion_time);
            holder.takeButton = (TextView) convertView.findViewById(R.id.textview_getpromotion);
            holder.unit = (TextView) convertView.findViewById(R.id.textview_promotion_unit);

            holder.takeButton.setOnClickListener(takePromotionClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置位置属性
        if (holder.takeButton != null) {
            // The tag is refreshed on every bind because a recycled button still holds the
            // position of the row it last showed, and the click listener relies on this value.
            holder.takeButton.setTag(position);
        }

        if (mData != null) {
            PromotionInfo item = mData.get(position);

            PriceTextBinder.setPriceText(
                holder.price,
                item.getDiscountFee(),
                ""
            );

            holder.info.setText(item.getDesc());
            holder.time.setText(item.getValidTime());

            // The owned count arrives as text. Anything empty or containing a non-digit character
            // leaves it at 0, so "3" gives 3 while "-1" or "" give 0.
            String countStr = item.getOwnNum();
            int count = 0;
            if (!TextUtils.isEmpty(countStr) && TextUtils.isDigitsOnly(countStr)) {
                count = Integer.parseInt(countStr);
            }

            // The button is disabled only when the promotion cannot be applied and at least one is
            // already owned. canApply false with a count of 0 leaves it enabled, as does canApply
            // true.
            if (!item.isCanApply() && count > 0) {
                holder.takeButton.setClickable(false);
                ViewIdBinder.applyStyle(holder.takeButton, "promotion_item_take_btn_disable");

            } else {
                holder.takeButton.setClickable(true);
                holder.takeButton.setTag(position);
                ViewIdBinder.applyStyle(holder.takeButton, "promotion_item_take_btn_normal");

            }
        }
        // The info, time and unit text styles are reapplied on every bind, even when there is no
        // data.
        applyStyle(holder);
        return convertView;
    }

    private void applyStyle(ViewHolder holder) {
        ViewIdBinder.applyStyle(holder.info, "promotion_item_info");
        ViewIdBinder.applyStyle(holder.time, "promotion_item_time");
        ViewIdBinder.applyStyle(holder.unit, "promotion_item_unit");
    }

    /**
     * One listener instance serves all rows; it checks the view id and then the tag to tell which
     * row was pressed.
     */
    private final View.OnClickListener takePromotionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.textview_getpromotion) {
                Integer index = (Integer) v.getTag();
                // The index is read from the tag set in getView. Without a tag or data the click
                // is ignored, as is an index outside the current list.
                if (index == null || mData == null || index >= mData.size()) {
                    return;
                }
                PromotionInfo info = mData.get(index);
                if (mPromotionListener != null) {
                    mPromotionListener.onTakePromotion(info);
                }
                if (mPageTrackListener != null) {
                    Map<String, Object> properties = new HashMap<String, Object>();
                    // v.getTag() is the same Integer as index, so the tracked position is the
                    // zero-based row.
                    properties.put("position", v.getTag());
                    mPageTrackListener.trackUserTrackKey(
                            v.getContext(),
                            UserTrackKey.UT_SHOP_COUPON_DIALOG_ITEM_CLICK,
                            info,
                            properties
                    );
                }

            }
        }
    };

    /**
     * Nulling the tracking listener stops click tracking, while the promotion listener stays set.
     * Clearing and nulling the list makes getCount return 0 and makes clicks return early.
     */
    public void destroy() {
        mPageTrackListener = null;
        if (mData != null) {
            mData.clear();
            mData = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's five TextViews so that findViewById runs only when a row is inflated.
     */
    public static class ViewHolder {
        public TextView price;
        public TextView info;
        public TextView time;
        public TextView takeButton;
        public TextView unit;
    }

}
