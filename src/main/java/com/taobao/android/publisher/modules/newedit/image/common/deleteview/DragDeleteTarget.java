/*
 * Contract between the source of a dragged view and a drop zone: the source reports drag start,
 * moves and end with pointer coordinates, and the zone reports the result to its listeners.
 */
package com.taobao.android.publisher.modules.newedit.image.common.deleteview;

import android.view.View;

public interface DragDeleteTarget{
    void addListener(DeleteListener listener);
    void removeListener(DeleteListener listener);

    public interface DeleteListener {
        void onDeleted(View deleteObj);
        void onCanceled(View deleteObj);
    }

    void onMoveStart(View dragView, int dragPointerX, int dragPointerY);
    void onMove(View dragView, int dragPointerX, int dragPointerY);
    void onMoveEnd(View dragView, int dragPointerX, int dragPointerY);
}
