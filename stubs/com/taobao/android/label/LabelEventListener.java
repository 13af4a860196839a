// Stand-in for the image label library's listener (com.taobao.android.label.LabelEventListener, outside code): told when labels are added, moved, deleted, updated or tapped, and of taps beside them.
package com.taobao.android.label;

import android.view.View;

public interface LabelEventListener {
    void onLabelAdded(View view, LabelData labelData);

    void onLabelMoveStart(LabelData labelData, float x, float y);

    void onLabelMove(LabelData labelData, float dX, float dY);

    void onLabelMoveEnd(LabelData labelData, float dX, float dY);

    void onLabelDelete(LabelData labelData);

    void onLabelUpdate(LabelData labelData);

    boolean onLabelClick(LabelData labelData);

    boolean onBlankClick(int x, int y);
}
