/*
 * Configures RecyclerView drag reordering: items start dragging on a long press, may move in any
 * direction, and each move is reported to a PhotoPickListener as a pair of adapter positions,
 * while swiping is turned off. Every override first checks the static $ipChange hook. When the
 * hook is set, the method forwards the call and its arguments to it and returns the hook's result
 * instead of running its own body.
 */
package com.taobao.android.publisher.modules.pick;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.android.alibaba.ip.runtime.IpChange;

public class DragSortCallback extends ItemTouchHelper.Callback {
  public static transient volatile IpChange $ipChange;

    /**
     * Receives every onMove call; it is not null-checked, so a null listener makes the first drag
     * throw.
     */
    private PhotoPickListener listener;

    public DragSortCallback(PhotoPickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      if ($ipChange != null) {
        return ((Number)$ipChange.ipc$dispatch("getMovementFlags.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;)I", new Object[]{this, recyclerView, viewHolder})).intValue();
      }
        // All four directions are allowed for dragging, so an item can be dragged horizontally or
        // vertically.
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags allow only the left, but item-view swipe is disabled, so onSwiped takes no action.
        int swipeFlags = ItemTouchHelper.LEFT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
      if ($ipChange != null) {
        return ((Boolean)$ipChange.ipc$dispatch("isLongPressDragEnabled.()Z", new Object[]{this})).booleanValue();
      }
        // True lets ItemTouchHelper start a drag from a long press without an explicit startDrag
        // call.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
      if ($ipChange != null) {
        return ((Boolean)$ipChange.ipc$dispatch("isItemViewSwipeEnabled.()Z", new Object[]{this})).booleanValue();
      }
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      if ($ipChange != null) {
        return ((Boolean)$ipChange.ipc$dispatch("onMove.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;Landroid/support/v7/widget/RecyclerView$ViewHolder;)Z", new Object[]{this, recyclerView, viewHolder, target})).booleanValue();
      }
        // Returning true tells ItemTouchHelper the move was applied; either position can be
        // RecyclerView.NO_POSITION while the adapter has pending updates.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      if ($ipChange != null) {
        $ipChange.ipc$dispatch("onSwiped.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, direction});
      }
    }

}
