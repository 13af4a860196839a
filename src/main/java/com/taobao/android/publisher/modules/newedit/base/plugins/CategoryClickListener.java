/*
 * Handles a tap on a category name: it marks that category as selected, redraws the name strip,
 * and smooth-scrolls the filter list to the first filter of that category. While the scroll runs,
 * a CategoryScrollToListener replaces the plugin's position-tracking scroll listener and puts it
 * back once scrolling stops. A selection event with the index, name and id is then tracked.
 */
package com.taobao.android.publisher.modules.newedit.base.plugins;

import android.view.View;

import com.taobao.taopai.material.bean.MaterialCategoryBean;

import java.util.HashMap;
import java.util.Map;

public class CategoryClickListener implements View.OnClickListener {
    private final int index;
    private final FilterPlugin.CategoryNameAdapter adapter;
    /**
     * Package-private so that CategoryScrollToListener can reach the plugin through this listener.
     */
    final FilterPlugin plugin;
    private final MaterialCategoryBean category;

    public CategoryClickListener(FilterPlugin.CategoryNameAdapter adapter, FilterPlugin plugin, int index, MaterialCategoryBean category) {
        this.adapter = adapter;
        this.plugin = plugin;
        this.index = index;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        plugin.setSelectedCategoryIndex(index);
        adapter.notifyDataSetChanged();

        // Reads the start offset stored when this category's material list loaded, and unboxes it
        // to an int. The category must already be a key in categoryPositions.
        int scrollToIndex = plugin.getCategoryPositions().get(category);
        plugin.getFilterList().smoothScrollToPosition(scrollToIndex);
        // Detaching CategoryScrollListener stops it from re-selecting whichever category passes
        // the left edge during the animated scroll, which would override the tapped choice.
        plugin.getFilterList().removeOnScrollListener(plugin.getScrollListener());
        plugin.getFilterList().addOnScrollListener(new CategoryScrollToListener(this, scrollToIndex));

        Map<String, String> args = new HashMap<>();
        args.put("index", index + "");
        args.put("name", category.getName());
        args.put("id", category.getCategoryId() + "");
        plugin.getTracker().trackEvent("LCSFilter_CategorySelected", args);
    }
}
