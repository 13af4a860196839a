/*
 * Draws a divider drawable below every item but the last in a vertical RecyclerView.
 * getItemOffsets reserves the drawable's intrinsic height beneath each item except the adapter's
 * last one. onDraw paints the drawable into that space across the parent's width and follows each
 * child's vertical translation. setDrawable has to run before layout or drawing, because both
 * methods read the divider field directly.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class DividerDecoration extends DividerItemDecoration {

    public static transient volatile IpChange $ipChange;

    /**
     * This field is set only through setDrawable and is null until then.
     */
    private Drawable divider;

    /**
     * A scratch rectangle reused for each child's decorated bounds, so no Rect is allocated per
     * child on each draw.
     */
    private final Rect bounds = new Rect();

    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDrawable.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
            return;
        }
        // Rejects null at runtime, because the @NonNull annotation alone does not stop a null
        // argument.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int size = parent.getAdapter().getItemCount();
        // Comparing against the adapter count rather than the attached child count means only the
        // real last item loses its inset.
        if (position + 1 == size) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, c, parent, state});
            return;
        }
        c.save();
        final int left, right;
        // When the parent clips to padding, dividers span only the padded area and are clipped to
        // it. Otherwise they run from edge to edge.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // The loop stops one short of the attached child count, so the last attached child has no
        // divider drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The divider is anchored to the bottom of the decorated bounds, which is the inset
            // from getItemOffsets, and shifted by translationY so it moves with animated items.
            // For example, a bottom of 300 and a 2px divider give a top of 298.
            int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        // Undoes the clip set above by matching the earlier save.
        c.restore();
    }
}
