package app.media;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * The conversation list's swipe helper: a row swiped toward start stays open on its delete action
 * (SwipeDeleteCallback clamps and shows it); pause() closes every open row.
 */
public class ConversationItemAnimator extends ItemTouchHelper {

    private RecyclerView recyclerView;

    public ConversationItemAnimator(ItemTouchCallback callback) {
        super(callback);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /** Closes the rows left open by a swipe. */
    public void pause() {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof ConversationViewHolder) {
                ConversationViewHolder row = (ConversationViewHolder) holder;
                row.mainContentView.setTranslationX(0);
                row.actionContainer.setVisibility(View.GONE);
            }
        }
    }

    /** A swipe that passes the threshold leaves the row open: nothing is removed on onSwiped. */
    public abstract static class ItemTouchCallback extends ItemTouchHelper.Callback {
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
