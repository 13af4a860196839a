// Stand-in for the image label library's view (com.taobao.android.label.LabelContainer, outside code): shows each label as its text (a TextLabel tagged with its id) at its place over a picture; a label without an id is given one; a tap on a label tells the listener; a label is deleted by its id (moving and rotating are switches only here).
package com.taobao.android.label;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class LabelContainer extends FrameLayout {
    private LabelEventListener listener;
    private boolean movable = true;
    private boolean rotatable = true;

    private boolean movableOutside = true;
    private final Rect labelRegion = new Rect();
    private final List<Rect> forbidRegions = new java.util.ArrayList<>();
    private final List<LabelData> marks = new java.util.ArrayList<>();
    private int anchorWidth;
    private final Rect deleteRegion = new Rect();
    private DeleteViewProvider deleteView;
    private LabelRotateListener rotateListener;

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

    public Rect getLabelRegion() {
        return labelRegion;
    }

    /** The width of a label's anchor dot. */
    public void setAnchorWidth(int width) {
        anchorWidth = width;
    }

    /** The area a label is dropped on to delete it, and the view that shows it. */
    public void setDeleteRegion(Rect region) {
        deleteRegion.set(region);
    }

    public void setDeleteView(DeleteViewProvider provider) {
        deleteView = provider;
    }

    public void setLabelRotateListener(LabelRotateListener listener) {
        rotateListener = listener;
    }

    /** Removes the label of that id and its view; the listener hears of it. */
    public void deleteLabel(String id) {
        for (int i = 0; i < marks.size(); i++) {
            LabelData label = marks.get(i);
            if (label.id != null && label.id.equals(id)) {
                marks.remove(i);
                View view = findViewWithTag(id);
                if (view != null) {
                    removeView(view);
                }
                if (listener != null) {
                    listener.onLabelDelete(label);
                }
                return;
            }
        }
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
        // a label comes without an id from its callers, which then find its view by the id it is given here
        if (label.id == null) {
            label.id = java.util.UUID.randomUUID().toString();
        }
        marks.add(label);
        TextLabel view = new TextLabel(getContext(), label);
        LayoutParams params = view.generateLayoutParams(true);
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
