/*
 * Lets the user reorder picked thumbnails by long-pressing and dragging them sideways. Each move
 * is passed to the adapter's onItemMove as a pair of adapter positions, from and to. While an item
 * is dragged it is scaled up 10%, and selectedHolder keeps it so the scale can be reset when the
 * drag ends.
 */
package com.taobao.taopai.business.record.videopicker;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragItemCallback extends ItemTouchHelper.Callback {
    private VideoPickedThumbnailAdapter callback;
    public RecyclerView.ViewHolder selectedHolder;

    public DragItemCallback(VideoPickedThumbnailAdapter callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging works left or right. The left swipe flag has no touch effect because
        // isItemViewSwipeEnabled returns false.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        callback.onItemMove(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
        // dragged view at its new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            selectedHolder = viewHolder;
            selectedHolder.itemView.setScaleX(1.1f);
            selectedHolder.itemView.setScaleY(1.1f);
        }
        // On release the helper passes a null holder with ACTION_STATE_IDLE, so the stored holder
        // is the one whose scale is restored.
        if (selectedHolder != null && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            selectedHolder.itemView.setScaleX(1.0f);
            selectedHolder.itemView.setScaleY(1.0f);
            selectedHolder = null;
        }
    }
}
