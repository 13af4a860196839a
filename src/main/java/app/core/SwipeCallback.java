/*
 * Configures touch handling for conversation rows. Only holders that implement SwipeableViewHolder
 * and report isSwipeable can be dragged vertically or swiped toward the start edge. A finished
 * swipe does nothing by itself. Horizontal movement slides the row's main content and reveals its
 * action container instead of moving the whole item.
 */
package app.core;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class SwipeCallback  extends  app.media.ConversationItemAnimator.ItemTouchCallback{

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any other holder gets 0, which disables both drag and swipe for it.
        if(viewHolder instanceof SwipeableViewHolder && ((SwipeableViewHolder) viewHolder).isSwipeable()){
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,ItemTouchHelper.START);
        }else{
            return 0;
        }
    }

    /**
     * 拖动换位时调用，始终允许
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        return true;
    }

    /**
     * 滑动完成后不做处理
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * 长按不会进入拖动状态
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        //只有上下拖动、没有左右滑动时交给父类绘制
        if (dY != 0 && dX == 0) {
            // When dX is nonzero the parent drawing is skipped, so the item view stays put and
            // only the content view moves below.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        //获取当前ViewHolder（主要获取一些操作cotainer的引用）
        if (viewHolder instanceof app.media.ConversationViewHolder) {
            app.media.ConversationViewHolder msgVh = (app.media.ConversationViewHolder) viewHolder;
            // dX is clamped to the action container width, e.g. a 200 px container and a dX of
            // -350 give -200, so the content never slides past the revealed actions.
            if (dX < -msgVh.actionContainer.getWidth()) {
                dX = -msgVh.actionContainer.getWidth();
            }
            // The container shows only while the content is shifted left.
            msgVh.actionContainer.setVisibility(dX < 0 ? View.VISIBLE : View.GONE);
            msgVh.mainContentView.setTranslationX(dX);
        }
    }
}
