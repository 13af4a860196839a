package com.taobao.taopai.business.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the separator drawable between neighbouring thumbnails of a horizontal list, centred on the
 * row's height; none after the last.
 */
public class ThumbItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable separator;

    public ThumbItemDecoration(Drawable separator) {
        this.separator = separator;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, separator.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int width = separator.getIntrinsicWidth();
        int height = separator.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            int left = child.getRight();
            int top = child.getTop() + (child.getHeight() - height) / 2;
            separator.setBounds(left, top, left + width, top + height);
            separator.draw(c);
        }
    }
}
