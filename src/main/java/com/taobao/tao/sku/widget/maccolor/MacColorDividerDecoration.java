/*
 * Draws a divider drawable after each visible child of a RecyclerView and sets per-item offsets,
 * for either a vertical or a horizontal list. The constructor loads the divider drawable, checks
 * the orientation through setOrientation and derives dividerSize from two dimension resources.
 * onDraw and getItemOffsets both branch on the stored orientation. In a vertical list, items after
 * the first get a negative top offset, so they overlap the item before them instead of being
 * spaced apart.
 */
package com.taobao.tao.sku.widget.maccolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * 列表分割线
 */
public class MacColorDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Static and shared by every instance; while it holds a non-null value, each method below
     * passes its arguments to ipc$dispatch with a descriptor string and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Only these two values pass setOrientation; any other int makes it throw
     * IllegalArgumentException, and so makes the constructor throw too.
     */
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private Drawable divider;
    private int orientation;
    /**
     * Emboss rectangle height plus one border width on each side, e.g. 10 + 2 * 1 = 12 px; only
     * the vertical branch of getItemOffsets reads it.
     */
    private int dividerSize;

    /**
     * Instantiates a new Divider item decoration.
     *
     * @param context     the context
     * @param orientation the list orientation
     */
    public MacColorDividerDecoration(Context context, int orientation) {
        divider = context.getResources().getDrawable(R.drawable.taosku_mac_color_decorate_divider);
        setOrientation(orientation);
        int height = context.getResources().getDimensionPixelSize(R.dimen.taosku_mac_color_emboss_rectangle_height);
        int borderWidth = context.getResources().getDimensionPixelOffset(R.dimen.taosku_mac_color_border_width);
        // getDimensionPixelSize rounds a non-zero height to at least one pixel, while
        // getDimensionPixelOffset truncates the border width.
        dividerSize = height + borderWidth * 2;
    }


    /**
     * @param orientation Divider orientation. Should be {@link #HORIZONTAL_LIST} or {@link
     *                    #VERTICAL_LIST}.
     */
    public void setOrientation(int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(orientation)});
            return;
        }
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * RecyclerView reaches this two-argument overload through the default State-taking onDraw; any
     * orientation other than VERTICAL_LIST draws horizontally.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, c, parent});
        } else if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Draw vertical.
     *
     * @param c      the canvas
     * @param parent the recycler view
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, c, parent});
            return;
        }
        // Dividers span the parent's width inside its horizontal padding and start just below each
        // child's bottom margin, one intrinsic height tall; e.g. a child ending at 120 with margin
        // 4 and a 2 px divider gets top 124 and bottom 126.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Draw horizontal.
     *
     * @param c      the canvas
     * @param parent the recycler view
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, c, parent});
            return;
        }
        // Each divider fills the parent's height inside its vertical padding and sits right of the
        // child's right margin, one intrinsic width wide, which matches the right offset reserved
        // in getItemOffsets.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * itemPosition is the layout position supplied by the default State-taking overload. In a
     * vertical list, position 0 gets no offset and every later item is pulled up over the previous
     * one, e.g. dividerSize 12 and a 2 px divider give top -14. A horizontal list reserves the
     * divider's intrinsic width to the right of every item.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;ILandroid/support/v7/widget/RecyclerView;)V", new Object[]{this, outRect, new Integer(itemPosition), parent});
        } else if (orientation == VERTICAL_LIST) {
            int top = itemPosition == 0 ? 0 : -dividerSize - divider.getIntrinsicHeight();
            outRect.set(0, top, 0, 0);
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
