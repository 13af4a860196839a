/*
 * Keeps the category name strip in step with the horizontal filter list. On each scroll callback
 * it takes the adapter position of the first attached child and maps that filter to its category
 * through detailCategoryMap. When that category's index differs from the plugin's selection, it
 * selects that category, redraws the names and scrolls the name list to it.
 */
package com.taobao.android.publisher.modules.newedit.base.plugins;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taobao.taopai.material.bean.MaterialCategoryBean;

public class CategoryScrollListener extends RecyclerView.OnScrollListener {
    private final FilterPlugin plugin;

    public CategoryScrollListener(FilterPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        // The placeholder entry at position 0 is never put into detailCategoryMap, so get returns
        // null here.
        MaterialCategoryBean category = plugin.getDetailCategoryMap().get(plugin.getFilterDetails().get(position));
        // With a null category, indexOf yields -1, which clears the highlight when the list is
        // scrolled back to its start.
        int index = plugin.getCategories().indexOf(category);
        // Acting only on a change avoids a full rebind on every scrolled pixel. The selected name
        // is then placed at an offset of half the filter list's width.
        if (plugin.getSelectedCategoryIndex() != index) {
            plugin.setSelectedCategoryIndex(index);
            plugin.getCategoryNameAdapter().notifyDataSetChanged();
            ((LinearLayoutManager) plugin.getCategoryNameList().getLayoutManager())
                    .scrollToPositionWithOffset(plugin.getSelectedCategoryIndex(), recyclerView.getWidth() / 2);
        }
    }
}
