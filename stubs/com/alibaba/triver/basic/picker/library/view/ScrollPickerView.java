// Stand-in for com.alibaba.triver.basic.picker.library.view.ScrollPickerView: the picker library's wheel, a RecyclerView that shows its adapter's visible rows, snaps a row into the selected slot and tells the adapter (app.media.PickerConfig) which row sits there
package com.alibaba.triver.basic.picker.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import app.media.PickerConfig;

public class ScrollPickerView extends RecyclerView {
    private final Paint dividerPaint = new Paint();
    /** The Taobao style: the selected row marks itself (its binder's background), no lines. */
    private boolean tbPicker;
    private int itemHeight;
    private View selectedView;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setStrokeWidth(2);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void setTbPicker(boolean tbPicker) {
        this.tbPicker = tbPicker;
    }

    private PickerConfig config() {
        Adapter adapter = getAdapter();
        return adapter instanceof PickerConfig ? (PickerConfig) adapter : null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        PickerConfig config = config();
        if (config != null && getChildCount() > 0) {
            itemHeight = getChildAt(0).getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), itemHeight * config.getVisibleCount());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateSelection();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateSelection();
    }

    /** The row whose middle lies in the selected slot is selected; the adapter hears of each change. */
    private void updateSelection() {
        PickerConfig config = config();
        if (config == null || itemHeight == 0) {
            return;
        }
        int slotMiddle = config.getOffset() * itemHeight + itemHeight / 2;
        View current = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() <= slotMiddle && child.getBottom() > slotMiddle) {
                current = child;
                break;
            }
        }
        if (current == null || current == selectedView) {
            return;
        }
        if (selectedView != null) {
            config.applySelection(selectedView, false);
        }
        selectedView = current;
        config.applySelection(current, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PickerConfig config = config();
        if (tbPicker || config == null || itemHeight == 0) {
            return;
        }
        dividerPaint.setColor(config.getDividerColor());
        float top = config.getOffset() * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, dividerPaint);
    }
}
