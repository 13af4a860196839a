// Stand-in for the image label library's listener (com.taobao.android.label.LabelEventListener, outside code): told when labels are added, moved, deleted, updated or tapped, of taps beside them, and of each label's own view events; a listener hears only what it takes.
package com.taobao.android.label;

import android.view.View;

public interface LabelEventListener {
    default void onLabelAdded(View view, LabelData labelData) {
    }

    default void onLabelMoveStart(LabelData labelData, float x, float y) {
    }

    default void onLabelMove(LabelData labelData, float dX, float dY) {
    }

    default void onLabelMoveEnd(LabelData labelData, float dX, float dY) {
    }

    default void onLabelDelete(LabelData labelData) {
    }

    default void onLabelUpdate(LabelData labelData) {
    }

    /** An event of a label's view (its exposure on screen). */
    default void onLabelEvent(View labelView, LabelData labelData) {
    }

    boolean onLabelClick(LabelData labelData);

    default boolean onBlankClick(int x, int y) {
        return false;
    }

    /** A label dragged and dropped on another view. */
    default void onLabelDrop(View dropView, LabelData labelData) {
    }

    default void onLabelDragStart(LabelData labelData, float x, float y) {
    }

    default void onLabelDragMove(LabelData labelData, float x, float y) {
    }

    default void onLabelDragEnd(LabelData labelData, float x, float y) {
    }

    /** A dragged label over the container's delete region, and off it again. */
    default void onLabelEnterDeleteRegion(LabelData labelData) {
    }

    default void onLabelLeaveDeleteRegion(LabelData labelData) {
    }
}
