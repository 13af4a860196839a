/*
 * Calls the subclass's onLoadMore once scrolling comes to rest with the last adapter item laid
 * out, so a list can fetch its next page. onScrollStateChanged does the checking and asks isAtEnd
 * only as its last test; onScrolled has no behaviour of its own. When the static $ipChange hook is
 * set, each concrete method hands its call and arguments to it and skips its own logic.
 */
package com.taobao.taopai.business.qianniu.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 功能介绍 监听滑动到 末尾 事件
 * 方便加载更多
 */
public abstract  class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public  void onScrolled (final RecyclerView recyclerView, final int dx, final int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }
     }
    @Override
    public  void onScrollStateChanged (final RecyclerView recyclerView, final int newState){
        IpChange ipChange = $ipChange;
           if (ipChange != null) {
               ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
               return;
           }
            final RecyclerView.LayoutManager curMgr = recyclerView.getLayoutManager();
            final boolean enlap = curMgr.getChildCount() > 0;
           // The && short-circuits, so isAtEnd runs only when children exist and the scroll is
           // idle; with no children, getChildAt(-1) would give no view to look up. A layout
           // manager must be set or the line above throws.
           final boolean shouldLoad = enlap && RecyclerView.SCROLL_STATE_IDLE == newState && this.isAtEnd(recyclerView);
           if (shouldLoad) {
               this.onLoadMore(recyclerView);
           }
     }
     public abstract void onLoadMore (final RecyclerView recyclerView);
    public  boolean isAtEnd (final RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView;)Z", new Object[]{this, recyclerView})).booleanValue();
        }
         final View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
         final int lastChildPos = recyclerView.getChildLayoutPosition(lastChild);
         final RecyclerView.LayoutManager curMgr = recyclerView.getLayoutManager();
           // Compares adapter positions: with 20 items, the end is reached when the last attached
           // child sits at position 19.
           return (curMgr.getItemCount() - 1) == lastChildPos;
     }
}
