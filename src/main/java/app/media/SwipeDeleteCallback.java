/*
 * Swipe behaviour for conversation rows. Only holders that are AnimationProgress and running may
 * be swiped toward the start edge. onChildDraw then slides just the main content left, by up to
 * the action container's width, and shows that container. A listener set by the adapter hears when
 * a swipe first opens the container.
 */
package app.media;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class SwipeDeleteCallback extends ConversationItemAnimator.ItemTouchCallback {
    private SwipeListener swipeListener;

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows that are not AnimationProgress, or are not running, get no flags and so can be
        // neither dragged nor swiped.
        if (!(viewHolder instanceof AnimationProgress)) {
            return 0;
        }
        if (!((AnimationProgress) viewHolder).isRunning()) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Default drawing happens only for purely vertical movement; horizontal offsets are
        // applied by hand below.
        if(dY != 0 && dX == 0){
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        if (viewHolder instanceof ConversationViewHolder) {
            ConversationViewHolder holder = (ConversationViewHolder) viewHolder;
            // Clamps the reveal to the action width; for example, width 200 and dX -350 give -200.
            if (dX < -holder.actionContainer.getWidth()) {
                dX = -holder.actionContainer.getWidth();
            }
            if (swipeListener != null) {
                // Fires only while the container is still hidden, which is the first left-moving
                // frame of an opening swipe.
                if (dX < 0 && holder.actionContainer.getVisibility() == View.GONE) {
                    swipeListener.onSwipeDelete(holder);
                } else if (dX >= 0 && holder.actionContainer.getVisibility() == View.VISIBLE) {

                }
            }
            // Any leftward offset shows the actions; zero or rightward offset hides them.
            holder.actionContainer.setVisibility(dX < 0 ? View.VISIBLE:View.GONE);
            holder.mainContentView.setTranslationX(dX);
        }
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drag is off, so swiping is the only gesture.
        return false;
    }
}
