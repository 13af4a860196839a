// Stand-in for the image label library's view (com.taobao.android.label.LabelContainer, outside code): shows each label as its text at its place over a picture; a tap on a label tells the listener (moving and rotating are switches only here).
package com.taobao.android.label;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class LabelContainer extends FrameLayout {
    private LabelEventListener listener;
    private boolean movable = true;
    private boolean rotatable = true;

    private boolean movableOutside = true;
    private final Rect labelRegion = new Rect();
    private final List<Rect> forbidRegions = new java.util.ArrayList<>();
    private final List<LabelData> marks = new java.util.ArrayList<>();

    public LabelContainer(Context context) {
        super(context);
    }

    public LabelContainer(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableMoveToOutSide(boolean enable) {
        movableOutside = enable;
    }

    public void enableMove(boolean enable) {
        movable = enable;
    }

    public void enableRotate(boolean enable) {
        rotatable = enable;
    }

    /** The area (the picture's place in this view) that labels are laid out in. */
    public void setLabelRegion(Rect region) {
        labelRegion.set(region);
    }

    /** An area that labels must not be moved into. */
    public void addForbidRegion(Rect region) {
        forbidRegions.add(new Rect(region));
    }

    public void setLabelEventListener(LabelEventListener listener) {
        this.listener = listener;
    }

    /** The labels shown, in the order they were added. */
    public List<LabelData> getMarkList() {
        return marks;
    }

    public void setMarkList(List<LabelData> labels) {
        removeAllViews();
        marks.clear();
        for (final LabelData label : labels) {
            addLabel(label);
        }
    }

    /** Shows the label as its text at its place; a tap on it tells the listener. */
    public void addLabel(final LabelData label) {
        marks.add(label);
        TextView view = new TextView(getContext());
        view.setText(label.content);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = label.x;
        params.topMargin = label.y;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLabelClick(label);
                }
            }
        });
        addView(view, params);
        if (listener != null) {
            listener.onLabelAdded(view, label);
        }
    }
}
