// Stand-in for the image label library's text label view (com.taobao.android.label.TextLabel, outside code): a label's text, tagged with the label's id, placed at the label's x/y in its LabelContainer.
package com.taobao.android.label;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TextLabel extends TextView {
    private LabelData labelData;

    public TextLabel(Context context, LabelData labelData) {
        super(context);
        setLabelData(labelData);
    }

    public LabelData getLabelData() {
        return labelData;
    }

    /** Shows the label's text; the view is found by the label's id (its tag). */
    public void setLabelData(LabelData labelData) {
        this.labelData = labelData;
        setTag(labelData.id);
        setText(labelData.content);
    }

    /** The label's place in its container (at its x/y); wrapContent sizes the view to its text. */
    public FrameLayout.LayoutParams generateLayoutParams(boolean wrapContent) {
        int size = wrapContent ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = labelData.x;
        params.topMargin = labelData.y;
        return params;
    }
}
