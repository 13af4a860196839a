/*
 * Feeds a RecyclerView of home-page group entries. setItems replaces the adapter's own list and
 * refreshes; onCreateViewHolder inflates a row and caches its views in GroupViewHolder, and
 * onBindViewHolder hands each row to bindGroupItem. Binding fills the icon, tag image, shortened
 * name, count badge with matching name padding and the top marker, then reports an exposure for
 * the row. A click hides the count, navigates to the entry's clickUrl and sends one of two
 * tracking events, depending on whether the row is the add-group entry. The holder's boundTagUrl
 * is state shared between binding and the asynchronous tag-image callback.
 */
package com.taobao.android.cmykit.componentNew;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

import app.media.DensityUtils;
import tb.ImageEvent;
import tb.ImageEventListener;
import tb.ImageSuccessEvent;

public class HomePageGroupAdapter extends RecyclerView.Adapter  {

    /**
     * Owned by the adapter and never reassigned; setItems only clears and refills it, so
     * getItemCount and the click handlers always see the current contents.
     */
    private List<HomePageGroupItem> items = new ArrayList<>();

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public GroupViewHolder(View itemView) {
            super(itemView);
            icon = (TUrlImageView) itemView.findViewById(R.id.group_icon);
            nameText = (TextView) itemView.findViewById(R.id.group_name_tv);
            countText = (TextView) itemView.findViewById(R.id.group_name_count);
            topIcon = (ImageView) itemView.findViewById(R.id.group_top_iv);
            tagIcon =  (TUrlImageView) itemView.findViewById(R.id.group_tag_iv);
        }

        public  TUrlImageView icon;
        public  TextView nameText;
        public TextView countText;
        public  ImageView topIcon;
        public TUrlImageView tagIcon;
        /**
         * Tag URL from the latest bind of this holder; the fetch callback compares against it so a
         * recycled holder never shows a tag image requested for an earlier entry.
         */
        private String boundTagUrl;
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_homepage_group_rv_item, null, false);
        return new GroupViewHolder(view);
    }

    public void bindGroupItem(final GroupViewHolder holder, final int position) {
        // Out-of-range positions and null entries return early and leave the holder showing
        // whatever an earlier bind put there.
        if (position < 0 || position >= items.size()) {
            return;
        }
        final HomePageGroupItem item = items.get(position);
        if (item == null) {
            return;
        }
        holder.countText.setText(item.count);
        // Shown only for a non-empty count other than "0": "3" is visible, while "0", "" or null
        // hide the badge.
        holder.countText.setVisibility(!TextUtils.isEmpty(item.count) && !"0".equals(item.count) ? View.VISIBLE : View.GONE);
        // id "-1" marks the add-group entry
        if ("-1".equals(item.id)) {
            holder.icon.setImageResource(R.drawable.home_page_group_add);
        } else {
            holder.icon.setImageUrl(item.imageUrl);
        }
        // Recorded before the fetch starts, so a callback for an older URL finds a mismatch and
        // does nothing.
        holder.boundTagUrl = item.tagUrl;
        if (TextUtils.isEmpty(item.tagUrl)) {
            holder.tagIcon.setVisibility(View.GONE);
        } else {
            holder.tagIcon.setVisibility(View.VISIBLE);
            // The tag image is fetched asynchronously into the captured holder, unless the holder
            // was since bound to another tag URL. Animated and plain drawables both land on
            // tagIcon; a null drawable leaves it unchanged.
            com.taobao.phenix.intf.b.g().a(item.tagUrl).succListener(new ImageEventListener() {
                @Override
                public boolean onHappen(ImageEvent event) {
                    return handleSuccess((ImageSuccessEvent) event);
                }

                private boolean handleSuccess(ImageSuccessEvent imageSuccessEvent) {
                    // Example: a holder is bound to URL A, then recycled and bound to URL B before
                    // A finishes loading; A's callback sees boundTagUrl B and returns without
                    // touching tagIcon.
                    if (!TextUtils.equals(item.tagUrl, holder.boundTagUrl)) {
                        return false;
                    }
                    if (imageSuccessEvent.getDrawable() instanceof com.taobao.phenix.animate.b) {
                        com.taobao.phenix.animate.b animatedCacheDrawable = (com.taobao.phenix.animate.b) imageSuccessEvent.getDrawable();
                        holder.tagIcon.setImageDrawable(animatedCacheDrawable);
                    } else if (imageSuccessEvent.getDrawable() != null) {
                        holder.tagIcon.setImageDrawable(imageSuccessEvent.getDrawable());
                    }
                    // Every path returns false.
                    return false;
                }
            }).fetch();
        }

        String  nameStr = item.groupName;
        // Names longer than five characters are cut to their first five, e.g. "Weekend Picks"
        // becomes "Weeke"; shorter or empty names are shown as they are.
        if (!TextUtils.isEmpty(nameStr) && nameStr.length() > 5) {
            nameStr = nameStr.substring(0, 5);
        }
        holder.nameText.setText(nameStr);

        // End padding grows with the length of the count text to leave room for the badge: "120"
        // gives 18dp, "12" gives 13dp, "5" gives 7dp, and "0" or an empty count gives 0.
        int paddingEnd = 0;
        if (!TextUtils.isEmpty(item.count)) {
            if (item.count.length() >= 3) {
                paddingEnd = DensityUtils.dpToPx(18.0F);
            } else if (item.count.length() >= 2) {
                paddingEnd = DensityUtils.dpToPx(13.0F);
            } else if (item.count.length() == 1 && !"0".equals(item.count)) {
                paddingEnd = DensityUtils.dpToPx(7.0F);
            }
        }
        // Set on every bind, even to 0, so a recycled row never keeps the padding from an earlier
        // entry.
        holder.nameText.setPadding(0, 0, paddingEnd, 0);
        holder.topIcon.setVisibility(item.isTop ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden at once on click; the next bind of this row sets visibility from
                // item.count again.
                holder.countText.setVisibility(View.GONE);
                Nav.from(v.getContext()).toUri(item.clickUrl);
                if ("-1".equals(item.id)) {
                    // The add-group event reports how many entries the list holds when the click
                    // happens.
                    sendAddGroup(items != null ? items.size() : 0);
                } else {
                    sendClickParams(item, position);
                }
            }
        });
        // Sent on every bind, so a row that is scrolled away and back reports again.
        sendExposure(item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createGroupViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates GroupViewHolder instances.
        bindGroupItem((GroupViewHolder) viewHolder, i);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<HomePageGroupItem> list) {
        // Entries are copied into the adapter's list, so later changes to the caller's list are
        // not seen; a null list throws from addAll after the old entries are cleared.
        items.clear();
        items.addAll(list);
        this.notifyDataSetChanged();
    }

    private void sendExposure(HomePageGroupItem item, int position) {
        try {
            if (item.expoParams != null) {
                UtTrackUtils.trackClick(item.expoParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendClickParams(HomePageGroupItem item, int position) {
        try {
            if (item.clickParams != null) {
                JSONObject root = new JSONObject();
                // Without a "component" object the event is sent with an empty payload; otherwise
                // args is copied as is, and arg1 and pageName only when present.
                if (item.clickParams.containsKey("component")) {
                    JSONObject component = item.clickParams.getJSONObject("component");
                    root.put("args", component.getJSONObject("args"));
                    if (component.containsKey("arg1")) {
                        root.put("arg1", component.getString("arg1"));
                    }
                    if (component.containsKey("pageName")) {
                        root.put("pageName", component.getString("pageName"));
                    }
                }
                UtTrackUtils.trackExposure(root);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so navigation has already happened and the click
            // is not disturbed.
            e.printStackTrace();
        }
    }

    private void sendAddGroup(int size) {
        // Fixed arg1 and pageName; args.groups carries the list size passed in.
        JSONObject root = new JSONObject();
        root.put("arg1", "add_group");
        root.put("pageName", "Page_home_recommand");
        JSONObject argsJson = new JSONObject();
        argsJson.put("groups", size);
        root.put("args", argsJson);
        UtTrackUtils.trackExposure(root);
    }

}
