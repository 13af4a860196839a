/*
 * Drives drag-to-reorder for a RecyclerView of photo tiles through ItemTouchHelper. Items can be
 * dragged in four directions but never swiped, and a long press does not start a drag. While a
 * tile is dragged, onSelectedChanged scales it to 1.2, and clearView restores scale 1 and
 * visibility when it is let go. Each accepted move is reported to the adapter with notifyItemMoved
 * and to moveListener as a from/to pair, except when the target is the adapter's add tile. Every
 * override first checks the static $ipChange; when it is set, the call and its boxed arguments go
 * to ipc$dispatch and the local body is skipped.
 */
package app.core;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class DragCallback extends ItemTouchHelper.Callback {

    /**
     * When non-null, every method of this class hands its call to this object instead of running
     * its own body; being static, it affects all instances at once.
     */
    public static transient volatile IpChange $ipChange;
    public static final int STATUS_START = 0;
    public static final int STATUS_DELETE = 1;
    public static final int STATUS_RELEASE = 2;
    public static final int STATUS_DELETE_ENABLE = 3;
    public static final int STATUS_DRAG = 4;
    private int dragStatus;
    /**
     * Receives the adapter positions of each accepted move; may be null, in which case moves still
     * update the view but are reported to no one.
     */
    private OnIntPairChangeListener moveListener;
    /**
     * Set true whenever the helper asks for an animation duration, and reset to false when a drag
     * starts while moveListener is set.
     */
    private boolean animating;

    public DragCallback(int dragStatus, OnIntPairChangeListener moveListener) {
        super();
        this.dragStatus = dragStatus;
        this.moveListener = moveListener;
    }

    /**
     * Drag flags cover up, down, left and right so a tile can move anywhere in a grid; swipe flags
     * are 0, so the helper never swipes a tile and onSwiped has nothing to handle.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ?
                ((Number) ipChange.ipc$dispatch("getMovementFlags.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;)I", new Object[]{this, recyclerView, viewHolder}))
                        .intValue() :
                makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /**
     * Accepting every target means onMoved runs for each hover over another item, including the
     * add tile, which onMoved then filters out.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ?
                ((Boolean) ipChange.ipc$dispatch("onMove.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;Landroid/support/v7/widget/RecyclerView$ViewHolder;)Z", new Object[]{this, recyclerView, viewHolder, target}))
                        .booleanValue() :
                true;
    }

    /**
     * Positions are read from the holders after super.onMoved rather than taken from
     * fromPos/toPos. Example: dragging the tile at 0 over the tile at 2 calls notifyItemMoved(0,
     * 2) and then moveListener.onPairChanged(0, 2). Only the view order changes here; any change
     * to the list behind the adapter is left to the listener.
     */
    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMoved.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;ILandroid/support/v7/widget/RecyclerView$ViewHolder;III)V", new Object[]{this, recyclerView, viewHolder, new Integer(fromPos), target, new Integer(toPos), new Integer(x), new Integer(y)});
            return;
        }
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        int fromPostion = viewHolder.getAdapterPosition();
        int toPostion = target.getAdapterPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        String msg = adapter.getItemCount() + " " + fromPostion + " " + toPostion;
        // A move onto the add tile gets no notification and no callback, so the add tile keeps its
        // place.
        if (target instanceof ImageGridAdapter.AddViewHolder) {
            return;
        } else {
            adapter.notifyItemMoved(fromPostion, toPostion);
            if (moveListener != null) {
                moveListener.onPairChanged(fromPostion, toPostion);
            }
        }
    }

    /**
     * Returning false stops ItemTouchHelper from starting a drag on long press, so a drag begins
     * only through an explicit startDrag call on the helper.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isLongPressDragEnabled.()Z", new Object[]{this})).booleanValue() : false;
    }

    /**
     * Undoes the 1.2 scale set in onSelectedChanged and makes the view visible again once the
     * helper is done with it; super runs first, and these values are applied after its reset.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearView.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;)V", new Object[]{this, recyclerView, viewHolder});
            return;
        }
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setVisibility(View.VISIBLE);
        viewHolder.itemView.setScaleX(1.f);
        viewHolder.itemView.setScaleY(1.f);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSwiped.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(direction)});
        }
    }

    /**
     * Each animation the helper requests sets animating to true, then the default duration is
     * returned unchanged.
     */
    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getAnimationDuration.(Landroid/support/v7/widget/RecyclerView;IFF)J", new Object[]{this, recyclerView, new Integer(animationType), new Float(animateDx), new Float(animateDy)})).longValue();
        }
        animating = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    /**
     * Both branches below first check for drag state, so other states, including idle where the
     * holder can be null, touch neither the holder nor its view.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSelectedChanged.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(actionState)});
            return;
        }
        // animating is cleared only when moveListener is set.
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            if (moveListener != null) {
                animating = false;
                int fromPostion = viewHolder.getAdapterPosition();
            }
        }
        // The tile is enlarged before super is told of the selection; clearView later brings it
        // back to 1.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setScaleX(1.2f);
            viewHolder.itemView.setScaleY(1.2f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Both local branches leave drawing entirely to the default implementation; the listener check
     * only decides whether the holder position is read first.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onChildDraw.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;FFIZ)V", new Object[]{this, c, recyclerView, viewHolder, new Float(dX), new Float(dY), new Integer(actionState), new Boolean(isCurrentlyActive)});
        } else if (moveListener == null) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else {
            int fromPostion = viewHolder.getAdapterPosition();
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
