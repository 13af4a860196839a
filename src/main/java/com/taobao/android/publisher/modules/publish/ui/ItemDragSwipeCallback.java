/*
 * Lets list items be reordered by long-press drag, reporting each move to an ItemEditListener, and
 * lifts the dragged item with a 4dp elevation while it is held.
 */
package com.taobao.android.publisher.modules.publish.ui;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import app.media.DensityUtil2;

public class ItemDragSwipeCallback extends ItemTouchHelper.Callback {

    private ItemEditListener listener;

    public ItemDragSwipeCallback(ItemEditListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The first argument is drag directions (horizontal) and the second swipe directions,
        // though swiping is switched off below.
        return makeMovementFlags(ItemTouchHelper.START | ItemTouchHelper.END, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so the listener has to update
        // its data and notify the adapter.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch (direction) {
            case ItemTouchHelper.START:
                // A swipe toward START removes the item at its adapter position.
                listener.removeItem(viewHolder.getAdapterPosition());
                break;
            case ItemTouchHelper.END:
                viewHolder.getAdapterPosition();
                break;
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Only drag states are drawn: elevation is 4dp while held and 0 once released, and
            // other action states get no translation at all.
            viewHolder.itemView.setTranslationZ(DensityUtil2.dp2px(isCurrentlyActive ? 4.0F : 0.0F));
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
