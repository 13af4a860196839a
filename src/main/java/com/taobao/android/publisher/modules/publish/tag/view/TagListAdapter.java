/*
 * Shows tag items in a RecyclerView, one row per item, with a title, a status line and an optional
 * hot badge image. Callers change the rows through replaceItems, removeItem and insertItem, and
 * each of these tells the RecyclerView what changed. Binding reads the shared item list and the
 * category id. It attaches the click listener set beforehand to each bound row and stores the
 * row's item as that row's view tag.
 */
package com.taobao.android.publisher.modules.publish.tag.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.publisher.modules.publish.tag.response.TagItem;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.AnalyticsTracker;

public class TagListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Backing list owned by the adapter; replaceItems copies the caller's items into it rather
     * than keeping the caller's list.
     */
    private List<TagItem> items = new ArrayList<>();
    private View.OnClickListener clickListener;
    /**
     * Only sent with the analytics event on each bind; it does not change what a row shows.
     */
    private long categoryId;

    /**
     * Holds the three child views of one row so binding does not look them up again.
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descView;
        private TUrlImageView hotView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_tag_list_text);
            descView = itemView.findViewById(R.id.item_tag_list_desc);
            hotView = itemView.findViewById(R.id.item_tag_list_hot);
        }
    }

    public TagListAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void replaceItems(List<TagItem> items) {
        // A null or empty list leaves the current items untouched, so this cannot clear the
        // adapter.
        if (items == null || items.isEmpty()) return;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(TagItem item) {
        if (items == null || items.isEmpty()) return;
        // The index is read before removal because notifyItemRemoved needs the old position;
        // remove(Object) drops the first equal element, which is the one at that index.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(item);
            notifyItemRemoved(position);
        }
    }

    /**
     * @param position 0 based index
     */
    public void insertItem(TagItem item, int position) {
        if (items == null) return;
        int ret = items.indexOf(item);
        // An item already present, compared with equals, is not inserted a second time.
        if (ret >= 0) return;

        // A position at or past the end appends, e.g. position 9 on a list of 3 items is reported
        // as position 3.
        if (position >= items.size()) {
            items.add(item);
            position = items.size() - 1;
        } else if (position >= 0) {
            items.add(position, item);
        } else {
            position = ret;
        }
        notifyItemInserted(position);
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @NonNull
    public TagViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View tagView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_rv_tag_list, viewGroup, false);
        return new TagViewHolder(tagView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindTagView((TagViewHolder) viewHolder, i);
    }

    public void bindTagView(@NonNull TagViewHolder viewHolder, int i) {
        // Out-of-range positions return early and leave the holder as it was last bound.
        if (i < 0 || i >= items.size()) return;

        TagItem tagItem = items.get(i);
        String count = tagItem.articleCount != null ? tagItem.articleCount : "";
        viewHolder.titleView.setText(tagItem.displayName);
        // Default colour, typeface and background are restored first because holders are reused
        // and the create-tag branch below changes all three.
        viewHolder.descView.setTextColor(Color.parseColor("#bfbfbf"));
        viewHolder.descView.setTypeface(Typeface.DEFAULT);
        viewHolder.descView.setBackground(null);
        // Status priority: selected wins, then a non-empty article count, then an item with no id
        // is shown as a create-tag prompt, otherwise the line is hidden; e.g. selected false with
        // articleCount "12" shows the count string.
        if (tagItem.selected) {
            viewHolder.descView.setText(context.getString(R.string.tag_edit_selected));
            viewHolder.descView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(count)) {
            viewHolder.descView.setText(context.getString(R.string.tag_recount_count, count));
            viewHolder.descView.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(tagItem.id)){
            viewHolder.descView.setVisibility(View.VISIBLE);
            viewHolder.descView.setTextColor(context.getResources().getColor(R.color.color_333333));
            viewHolder.descView.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.descView.setText(R.string.ugc_str_create_tag);
            viewHolder.descView.setBackgroundResource(R.drawable.bg_rounded_rect_stroke_c33_r4);
        } else {
            viewHolder.descView.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(clickListener);
        // The click listener gets the bound item back from this tag.
        viewHolder.itemView.setTag(items.get(i));

        if (!TextUtils.isEmpty(tagItem.label)) {
            viewHolder.hotView.setImageUrl(tagItem.label);
            viewHolder.hotView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hotView.setVisibility(View.GONE);
        }

        // An event is committed on every bind, so rebinding while scrolling reports the same row
        // again; a null id is sent as the text "null".
        HashMap<String, String> params = new HashMap<>();
        params.put("tagId", String.valueOf(tagItem.id));
        params.put("index", String.valueOf(i));
        params.put("categoryId", String.valueOf(categoryId));
        AnalyticsTracker.commitCustomEvent("Page_Tag", "recommendTag", params);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
