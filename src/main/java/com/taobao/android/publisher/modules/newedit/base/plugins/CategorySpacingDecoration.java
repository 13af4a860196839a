/*
 * Sets the horizontal offsets of filter items so that categories look grouped. Every item gets
 * spacing on its right. The first item gets twice that on its left, and any other item gets
 * spacing on its left only where its category differs from the previous item's. With spacing s,
 * neighbours in one category are s apart, and a category boundary leaves 2s.
 */
package com.taobao.android.publisher.modules.newedit.base.plugins;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.util.c;
import android.view.View;

import com.taobao.taopai.material.bean.MaterialCategoryBean;

public class CategorySpacingDecoration extends RecyclerView.ItemDecoration {
    private final FilterPlugin plugin;
    /**
     * Public and read on each getItemOffsets call, so a change applies from the next layout
     * onward.
     */
    public int spacing = c.a(8f);

    public CategorySpacingDecoration(FilterPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        outRect.right = spacing;
        // spacing << 1 gives double spacing. For example, 8 becomes 16.
        if (position == 0 || plugin.getFilterDetails().size() <= 0) {
            outRect.left = spacing << 1;
        } else {
            MaterialCategoryBean current = plugin.getDetailCategoryMap().get(plugin.getFilterDetails().get(position));
            MaterialCategoryBean pre = plugin.getDetailCategoryMap().get(plugin.getFilterDetails().get(position-1));
            // Categories are compared by reference. Position 0 maps to null, so the first real
            // filter always differs from it and gets a left gap.
            if (current != pre) {
                outRect.left = spacing;
            }
        }
    }
}
