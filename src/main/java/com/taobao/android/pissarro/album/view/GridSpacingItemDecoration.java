/*
 * Computes per-item offsets for a RecyclerView laid out by a GridLayoutManager or
 * StaggeredGridLayoutManager, so columns are separated by a horizontal gap and rows by a vertical
 * gap. getItemOffsets reads the item's adapter position and gets the column count from
 * getSpanCount2. It asks isLastSpanItem whether the item sits in the bottom row, then splits the
 * horizontal gap between neighbouring columns. Each method first checks the static $ipChange field
 * and, when it is set, hands its call and arguments to that object instead of running its own
 * body.
 */
package com.taobao.android.pissarro.album.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 提供网格视图的留白。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * When non-null, every method forwards to this object with a signature string and an argument
     * array and returns its result.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Gap placed below every item outside the bottom row; horizontalSpacing is the total gap
     * between two adjacent columns.
     */
    private int verticalSpacing;
    private int horizontalSpacing;

    /**
     * Instantiates a new Grid spacing item decoration.
     *
     * @param oneSpacing vertical 与 horizontal 使用相同的间距
     */
    public GridSpacingItemDecoration(int oneSpacing) {
        this.verticalSpacing = oneSpacing;
        this.horizontalSpacing = oneSpacing;
    }

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount2(parent);
        boolean isLastSpanItem = isLastSpanItem(parent, position, spanCount, parent.getAdapter().getItemCount());

        //把水平间距平均分摊到每一列的左右两侧
        int itemRealWorkWidth = (horizontalSpacing * (spanCount - 1)) / spanCount;

        // With spacing 12 and 3 columns, each item gives up 24 / 3 = 8 and the step is 12 - 8 = 4,
        // so columns get left/right 0/8, 4/4 and 8/0, and each inner gap sums to 12.
        int itemRealNeedSpacing = horizontalSpacing - itemRealWorkWidth;

        // The column is taken as position % spanCount, which assumes each item fills one span and
        // items fill columns left to right.
        outRect.left = (position % spanCount) * itemRealNeedSpacing;
        outRect.right = itemRealWorkWidth - outRect.left;

        outRect.top = 0;
        // Bottom-row items get no bottom gap, so no extra space trails the last row.
        outRect.bottom = isLastSpanItem ? 0 : verticalSpacing;
    }

    /**
     * Returns the span count of a grid or staggered-grid manager, and -1 for any other manager or
     * none.
     */
    private int getSpanCount2(RecyclerView parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)I", new Object[]{this, parent})).intValue();
        }
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 判断是否是底部一行
     */
    private boolean isLastSpanItem(RecyclerView parent, int pos, int spanCount, int childCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;III)Z", new Object[]{this, parent, new Integer(pos), new Integer(spanCount), new Integer(childCount)})).booleanValue();
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 10 items and 3 columns, (10 - 1) / 3 * 3 = 9, so only position 9 counts as the last
            // row.
            if (pos >= ((childCount - 1) / spanCount) * spanCount) {//如果是最后一行，则不需要绘制底部
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // A vertical staggered grid judges rows as the grid case does, while a horizontal one
            // marks each position ending a group of spanCount, e.g. 2, 5, 8 with spanCount 3.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos >= ((childCount - 1) / spanCount) * spanCount) {//如果是最后一行，则不需要绘制底部
                    return true;
                }
            } else {
                //如果是最后一列，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        // Other layout managers, and items outside the last row, keep their bottom gap.
        return false;
    }
}
