package com.taobao.homeai.view.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.uikit.feature.view.TRecyclerView;

/**
 * The feeds' list: a RecyclerView that asks for the next page when its last visible item comes
 * within earlyCountForAutoLoad items of the end, once per page, until told that there is no more;
 * footer views (the search feed's empty result) come from TRecyclerView.
 */
public class TPRecyclerView extends TRecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface PreLoadListener {
    }

    private int earlyCount = 5;
    private boolean loading;
    private boolean noMore;
    private boolean dragLoadMore;
    private LoadMoreListener loadMoreListener;
    private PreLoadListener preLoadListener;
    private boolean hasPre;
    private View footerView;

    public TPRecyclerView(Context context) {
        super(context);
    }

    public TPRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void earlyCountForAutoLoad(int count) {
        earlyCount = count;
    }

    public void enableAutoLoadMore(Context context, LoadMoreListener listener) {
        loadMoreListener = listener;
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void enableAutoLoadPre(Context context, PreLoadListener listener) {
        preLoadListener = listener;
    }

    /** Whether dragging past the end also asks for the next page. */
    public void enableDragLoadMore(boolean enable) {
        dragLoadMore = enable;
    }

    private void checkLoadMore() {
        if (loading || noMore || loadMoreListener == null || getAdapter() == null) {
            return;
        }
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int count = getAdapter().getItemCount();
        if (count > 0 && last >= count - 1 - earlyCount) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (dragLoadMore && state == SCROLL_STATE_DRAGGING && !canScrollVertically(1)) {
            checkLoadMore();
        }
    }

    /** The page failed: the next scroll asks again. */
    public void loadMoreOnFail() {
        loading = false;
    }

    public void loadMoreOnSuccessWithMore() {
        loading = false;
        noMore = false;
    }

    public void loadMoreOnSuccessWithOutMore() {
        loading = false;
        noMore = true;
    }

    /** As loadMoreOnSuccessWithOutMore(); showEnd asks for an end footer, which this list has none of. */
    public void loadMoreOnSuccessWithOutMore(boolean showEnd) {
        loadMoreOnSuccessWithOutMore();
    }

    public void loadMoreHideFooter() {
        loading = false;
    }

    /** Whether pages before the first shown one remain. */
    public void setHasPre(boolean hasPre) {
        this.hasPre = hasPre;
    }

    public void loadPreOnSuccessWithOutMore() {
        hasPre = false;
    }

    /** The previous page failed; what remains is unchanged. */
    public void loadPreOnFail() {
    }

    /** The list's own footer, below the items, added the first time it is asked for. */
    public View getFooterView() {
        if (footerView == null) {
            footerView = new FrameLayout(getContext());
            addFooterView(footerView);
        }
        return footerView;
    }
}
