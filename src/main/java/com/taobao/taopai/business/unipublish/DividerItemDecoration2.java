/*
 * Draws a divider after every visible child of a RecyclerView and reserves matching space for it
 * through item offsets. The first constructor reads the theme's listDivider drawable. The second
 * adds a filled Paint of a given color and size; when both exist, each bar is painted with the
 * drawable first and the solid color over it. In VERTICAL mode the bars are upright strips to the
 * right of each child, and in HORIZONTAL mode they are flat strips beneath each child.
 */
package com.taobao.taopai.business.unipublish;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * A single-attribute array, so obtainStyledAttributes returns the theme's list divider at
     * index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * Thickness in pixels of each bar and of the reserved offset; it stays 2 unless the
     * four-argument constructor replaces it.
     */
    private int dividerSize = 2;

    /**
     * Null when the theme defines no listDivider, in which case only paint can draw a bar.
     */
    private Drawable divider;

    /**
     * Created only by the four-argument constructor and null otherwise, so the two-argument form
     * draws with the theme drawable alone.
     */
    private Paint paint;

    private int orientation;

    public DividerItemDecoration2(final Context context, final int orientation) {
        // Any value other than the two LinearLayoutManager constants is rejected here, before any
        // theme lookup.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is recycled right after the read so its storage goes back to the pool.
        a.recycle();
    }

    public DividerItemDecoration2(final Context context, final int orientation, final int dividerSize, final int dividerColor) {
        // Chains to the validating constructor first, so the orientation check and the theme
        // divider still apply.
        this(context, orientation);
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerSize on the side where the bar is drawn.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Bars span the parent's inner width between its left and right padding. Example: child bottom
     * 300, bottomMargin 8, dividerSize 2 gives a bar from y 308 to 310.
     */
    private void drawHorizontal(final Canvas c, final RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Bars span from the parent's top padding to its measured height minus bottom padding.
     * Example: child right 200, rightMargin 10, dividerSize 2 gives a bar from x 210 to 212.
     */
    private void drawVertical(final Canvas c, final RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

}
