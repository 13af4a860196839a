/*
 * A RecyclerView adapter that draws one tag card per TagModel. Each card's colors and backgrounds
 * depend on the highlight flag, and each card can show up to three avatar thumbnails and a
 * member-count badge. onCreateViewHolder and onBindViewHolder hand off to createTagViewHolder and
 * bindTagView. Binding also sets a click listener that opens the model's click URL. Every bind
 * sends an exposure event and every click sends a click event through trackTag. The tags list is
 * shared by setTags, binding and getItemCount, so content changes should go through setTags to
 * refresh the views.
 */
package com.taobao.homeai.discovery.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.discovery.model.TagModel;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tags标签adapter
 */
public class TagRecycleViewAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this default with the caller's list object, and setTags later
     * changes that same object in place.
     */
    public List<TagModel> tags = new ArrayList<>();
    public Context context;

    public TagRecycleViewAdapter(List<TagModel> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    /**
     * 设置默认Tags内容
     */
    public void setTags(List<TagModel> tags) {
        if (null == this.tags) {
            this.tags = new ArrayList<>();
        }
        // The existing list is emptied and refilled rather than replaced, so the caller's list
        // changes too. A null argument makes addAll throw after the list has already been cleared.
        this.tags.clear();
        this.tags.addAll(tags);
        // Every visible item is rebound, so each one also sends its exposure event again.
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    public TagViewHolder createTagViewHolder(ViewGroup viewParent, int viewType) {
        // No parent is passed to inflate, so the layout_ attributes on the item's root element are
        // ignored. The viewParent and viewType arguments are not used.
        View item = View.inflate(context, R.layout.layout_discovery_tag_item, null);
        return new TagViewHolder(item);
    }

    public void bindTagView(final TagViewHolder holder, final int position) {
        final TagModel model = this.tags.get(position);
        holder.nameView.setText(model.getName());
        // A new CardStyle is made on each bind and holds the five values chosen by isHightLight.
        // For example, a highlighted tag gets the light background, #333333 name text, white
        // avatar card backgrounds and white count text.
        final CardStyle cardStyle = new CardStyle();
        cardStyle.backgroundRes = model.isHightLight ? R.drawable.tag_bg_light : R.drawable.tag_bg;
        cardStyle.tagNameColor = Color.parseColor(model.isHightLight ? "#333333" : "#CCCCCC");
        cardStyle.avatarContainerBgColor = model.isHightLight ? Color.WHITE : Color.parseColor("#141414");
        cardStyle.avatarCountColor = model.isHightLight ? Color.WHITE : Color.parseColor("#878787");
        cardStyle.avatarCountBgRes = model.isHightLight ? R.drawable.card_high_bg : R.drawable.card_bg;
        holder.rootView.setBackgroundResource(cardStyle.backgroundRes);

        holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
        holder.nameView.setTextColor(cardStyle.tagNameColor);

        // 卡片1-3的显示
        if (null == model.avatars || model.avatars.isEmpty() || model.avatarCount <= 0) {
            // The avatar row is hidden whenever avatarCount is zero or negative, even if avatar
            // URLs are present.
            holder.avatarContainer.setVisibility(View.GONE);
        } else {
            holder.avatarContainer.setVisibility(View.VISIBLE);

            try {
                // A null entry hides its card, and so does an index past the end of the list.
                // Any other exception is caught below.
                if (null != model.avatars.get(0)) {
                    holder.card1.setVisibility(View.VISIBLE);
                    holder.card1.setCardBackgroundColor(cardStyle.avatarContainerBgColor);
                    holder.avatar1.setImageUrl(model.avatars.get(0));
                } else {
                    holder.card1.setVisibility(View.GONE);
                }

                if (model.avatars.size() > 1 && null != model.avatars.get(1)) {
                    holder.card2.setVisibility(View.VISIBLE);
                    holder.card2.setCardBackgroundColor(cardStyle.avatarContainerBgColor);
                    holder.avatar2.setImageUrl(model.avatars.get(1));
                } else {
                    holder.card2.setVisibility(View.GONE);
                }

                if (model.avatars.size() > 2 && null != model.avatars.get(2)) {
                    holder.card3.setVisibility(View.VISIBLE);
                    holder.card3.setCardBackgroundColor(cardStyle.avatarContainerBgColor);
                    holder.avatar3.setImageUrl(model.avatars.get(2));
                } else {
                    holder.card3.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // If an exception stops this block partway through, the cards not yet reached keep
                // whatever visibility this recycled holder had from an earlier bind. The count
                // badge below is still set.
                e.printStackTrace();
            }

            holder.avatarCountView.setTextColor(cardStyle.avatarCountColor);
            holder.cardCountView.setBackgroundResource(cardStyle.avatarCountBgRes);
            // formatAvatarCount reads the count through getAvatarCount(), while the visibility
            // check above reads the field directly.
            holder.avatarCountView.setText(formatAvatarCount(model.getAvatarCount()));
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the model and position from bind time, so the click event
                // reports the index the item had when it was last bound.
                Nav.from(v.getContext()).toUri(model.getClickUrl());
                trackTag(model, position, true);
            }
        });
        try {
            // 上报跟踪日志（异常只打印）
            trackTag(model, position, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪日志
     */
    private void trackTag(TagModel model, int position, boolean clicked) {
        // Any exception, including a JSON parse failure on utParams, is printed and dropped, so
        // tracking does not stop binding or click handling.
        try {
            Map<String, Object> props = new HashMap<String, Object>();
            props.put("id", model.id);
            props.put("color", model.isHightLight ? "1" : "0");
            props.put("index", position);
            // utParams is parsed as a JSON object and merged after the built-in keys, so matching
            // keys replace them. For example, {"index":"5"} replaces the position with "5". props
            // already holds three entries here, so in practice only the null check on jsonMap
            // decides the merge.
            if (!TextUtils.isEmpty(model.utParams)) {
                JSONObject jsonObject = JSONObject.parseObject(model.utParams);
                Map<String, String> jsonMap = JSONObject.toJavaObject(jsonObject, Map.class);
                if (null != jsonMap && !props.isEmpty()) {
                    // ut自定义参数
                    props.putAll(jsonMap);
                }
            }
            // Both event kinds use the same page name and event name, and differ only in the
            // TrackingUtils method called.
            if (clicked) {
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Explore", "Tag", (Map) props);
            } else {
                TrackingUtils.trackEvent("Page_iHomeAPP_Explore", "Tag", (Map) props);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化头像数
     */
    private String formatAvatarCount(int avatarCount) {
        // For example, 100 gives "99+" and 7 gives "7人". The capped form has no 人 suffix.
        if (avatarCount > 99) {
            return "99+";
        }
        return String.valueOf(avatarCount) + "人";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewParent, int viewType) {
        return createTagViewHolder(viewParent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createTagViewHolder is the only factory and it always returns a
        // TagViewHolder.
        bindTagView((TagViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list, so it must match what was last passed to
        // notifyDataSetChanged.
        return tags.size();
    }

    /**
     * Holds the colors and drawable resource ids chosen for one bind. The private constructor is
     * still reachable from the enclosing adapter.
     */
    public class CardStyle implements Serializable {
        public int backgroundRes; // 背景图
        public int tagNameColor; // 标签名称颜色
        public int avatarContainerBgColor; // 头像容器背景色
        public int avatarCountColor; // 头像人数颜色
        public int avatarCountBgRes; // 头像人数容器背景

        private CardStyle() {}
    }

    /**
     * Looks up each child view once per inflated item so that later binds reuse the references.
     * The private fields are read directly by the enclosing adapter.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View rootView;
        private ViewGroup avatarContainer; //头像组容器
        private CardView card1;
        private CardView card2;
        private CardView card3;
        private TUrlImageView avatar1;
        private TUrlImageView avatar2;
        private TUrlImageView avatar3;
        private TextView avatarCountView;
        private FrameLayout cardCountView;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.name);
            avatarContainer = (ViewGroup) itemView.findViewById(R.id.avatar_rl);
            card1 = (CardView) itemView.findViewById(R.id.card1);
            card2 = (CardView) itemView.findViewById(R.id.card2);
            card3 = (CardView) itemView.findViewById(R.id.card3);
            avatar1 = (TUrlImageView) itemView.findViewById(R.id.avatar1);
            avatar2 = (TUrlImageView) itemView.findViewById(R.id.avatar2);
            avatar3 = (TUrlImageView) itemView.findViewById(R.id.avatar3);
            avatarCountView = (TextView) itemView.findViewById(R.id.avatar_count);
            // cardCountView is the frame behind avatarCountView and gets the count background
            // drawable chosen in bindTagView.
            cardCountView = (FrameLayout) itemView.findViewById(R.id.cardCount);
        }
    }
}
