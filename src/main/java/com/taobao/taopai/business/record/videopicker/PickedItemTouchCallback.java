/*
 * Lets the user reorder picked video thumbnails by long-press dragging them left or right.
 * ItemTouchHelper asks getMovementFlags and isLongPressDragEnabled whether a drag may start, calls
 * onMove each time the dragged item crosses another, and calls onSelectedChanged when the drag
 * begins and ends. onMove passes the two adapter positions to PickedVideoAdapter.moveItem.
 * onSelectedChanged enlarges the held item and later restores it, keeping the dragged holder in
 * selectedHolder between those two calls.
 */
package com.taobao.taopai.business.record.videopicker;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.android.alibaba.ip.runtime.IpChange;

public class PickedItemTouchCallback extends ItemTouchHelper.Callback {

    public static transient volatile IpChange $ipChange;
    private PickedVideoAdapter adapter;
    /**
     * Remembers the item being dragged, because ItemTouchHelper reports the return to idle with a
     * null holder, so the end of a drag can only undo the scaling through this field.
     */
    public RecyclerView.ViewHolder selectedHolder;

    public PickedItemTouchCallback(PickedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // When $ipChange is set, each method hands its call and arguments to it and skips the body
        // below.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMovementFlags.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;)I", new Object[]{this, recyclerView, viewHolder})).intValue();
        }
        // Dragging is allowed in both horizontal directions; swipe-left is declared too, but since
        // isItemViewSwipeEnabled returns false no swipe starts from touch.
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isLongPressDragEnabled.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isItemViewSwipeEnabled.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onMove.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;Landroid/support/v7/widget/RecyclerView$ViewHolder;)Z", new Object[]{this, recyclerView, source, target})).booleanValue();
        }
        // Positions are read at move time, so within one drag they reflect where earlier steps
        // already placed the item; returning true tells the helper the move took effect.
        adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Swiping is disabled, so there is no swipe handling beyond the dispatch.
            ipChange.ipc$dispatch("onSwiped.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(direction)});
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSelectedChanged.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(actionState)});
            return;
        }
        super.onSelectedChanged(viewHolder, actionState);
        // Drag start: remember the holder and scale its view to 110% as feedback while it is held.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            selectedHolder = viewHolder;
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
        }
        // Drag end: reset the remembered view to normal size and clear the field, so a later idle
        // call finds nothing to reset.
        if (selectedHolder != null && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            selectedHolder.itemView.setScaleX(1.0f);
            selectedHolder.itemView.setScaleY(1.0f);
            selectedHolder = null;
        }

    }


}
