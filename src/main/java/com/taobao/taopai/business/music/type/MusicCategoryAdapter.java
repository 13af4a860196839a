/*
 * Supplies a RecyclerView with one MusicCategoryItemView per MusicCategoryBean and turns row
 * clicks into OnCategoryClickListener calls. setBeans swaps the list and refreshes every row. Each
 * bind fills the row and attaches an ItemClickListener that holds that bind's position. A click
 * comes back through onItemClick and notifyItemClick, which look the bean up and call the
 * listener.
 */
package com.taobao.taopai.business.music.type;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.taopai.material.bean.MusicCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class MusicCategoryAdapter extends RecyclerView.Adapter {

    public class MusicCategoryViewHolder extends RecyclerView.ViewHolder {
        public MusicCategoryItemView categoryView;

        public MusicCategoryViewHolder(MusicCategoryItemView view) {
            super(view);
            categoryView = view;
        }
    }

    /**
     * Starts empty, so getItemCount is 0 before setBeans; setBeans then keeps the caller's list
     * reference itself.
     */
    private List<MusicCategoryBean> beans = new ArrayList<>();
    private OnCategoryClickListener listener;

    public MusicCategoryAdapter(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public void setBeans(List<MusicCategoryBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup viewGroup, int i) {
        MusicCategoryItemView categoryItemView = new MusicCategoryItemView(viewGroup.getContext());
        return new MusicCategoryViewHolder(categoryItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MusicCategoryViewHolder) {
            ((MusicCategoryViewHolder) viewHolder).categoryView.bindData(beans.get(i));
            // A new listener per bind replaces the previous one, so a recycled row reports the
            // position it was last bound to.
            viewHolder.itemView.setOnClickListener(new ItemClickListener(this, i));
        }
    }

    private void notifyItemClick(int position, View view) {
        // The bean is looked up at click time, in whatever list is current then.
        listener.onCategoryClick(position, beans.get(position));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static void onItemClick(MusicCategoryAdapter adapter, int position, View view) {
        adapter.notifyItemClick(position, view);
    }
}
