/*
 * Feeds a RecyclerView with MusicInfo rows. Each row is drawn by a MusicItemView built with the
 * two listeners given to the constructor, and its width is fixed when itemWidth is positive. The
 * public mutators replace, extend or trim one shared list and send the matching RecyclerView
 * change notice. onBindViewHolder and getItem read that same list by position.
 */
package com.taobao.taopai.business.music.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

import java.util.ArrayList;
import java.util.List;

import app.media.MusicItemActionListener;
import app.media.MusicItemCallback;

public class MusicAdapter extends RecyclerView.Adapter {

    /**
     * Keeps the MusicItemView typed so binding can call bindData directly.
     */
    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public MusicItemView musicItemView;

        public MusicViewHolder(MusicItemView itemView) {
            super(itemView);
            musicItemView = itemView;
        }
    }

    /**
     * Starts empty so appendItems and removeItem work before setItems. After setItems it is the
     * caller's list object itself, so later appends and removals also change that list.
     */
    private List<MusicInfo> items = new ArrayList<>();
    /**
     * Stays zero with the two-argument constructor, which leaves item views with their own layout
     * params.
     */
    private int itemWidth;

    private MusicItemActionListener itemListener;
    private MusicItemCallback selectListener;

    public MusicAdapter(int itemWidth, MusicItemActionListener itemListener, MusicItemCallback selectListener) {
        this.itemWidth = itemWidth;
        this.itemListener = itemListener;
        this.selectListener = selectListener;
    }

    public MusicAdapter(MusicItemActionListener itemListener, MusicItemCallback selectListener) {
        this.itemListener = itemListener;
        this.selectListener = selectListener;
    }

    public void setItems(List<MusicInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<MusicInfo> items) {
        // The old size is the index of the first new row; for example, 10 rows plus 5 new ones
        // gives notifyItemRangeInserted(10, 5).
        int startIndex = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(startIndex, items.size());
    }

    /**
     * Makes the same append as appendItems but redraws the whole list instead of announcing a
     * range.
     */
    public void addItems(List<MusicInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MusicItemView view = new MusicItemView(parent.getContext(), itemListener, selectListener);
        // Only a positive width is applied, and the height wraps the content.
        if (itemWidth > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MusicViewHolder) {
            MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
            musicViewHolder.musicItemView.bindData(position, items.get(position));
        }

    }

    public MusicInfo getItem(int position) {
        // A position past the end yields null rather than an exception, while a negative position
        // still goes to List.get.
        if(position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void removeItem(MusicInfo musicInfo) {
        // Nothing happens when the item is absent. Both indexOf and remove act on the first equal
        // entry, so pos is the row that disappears.
        if (items.contains(musicInfo)) {
            int pos = items.indexOf(musicInfo);
            items.remove(musicInfo);
            notifyItemRemoved(pos);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
